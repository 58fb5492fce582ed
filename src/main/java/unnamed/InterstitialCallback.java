/*
 * Ad listener for BackActivity's interstitial. Closing the ad only triggers
 * BackActivity.requestInterstitial, with no navigation.
 */
package unnamed;

import com.google.android.gms.ads.AdListener;

import elsadex.social.messenger.video.chat.Splash.Activity.BackActivity;

/**
 * When the exit screen's ad closes, asks for the next one.
 */
public class InterstitialCallback extends AdListener {
    public final BackActivity activity;

    public InterstitialCallback(BackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        BackActivity.requestInterstitial(activity);
    }
}
