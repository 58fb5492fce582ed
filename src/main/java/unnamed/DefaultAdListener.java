/*
 * Ad listener for the messengers screen. When the interstitial closes, it requests the next ad,
 * then starts ShowUseCountAct for a result with request code 123.
 */
package unnamed;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;

import elsadex.social.messenger.video.chat.ActivityDefault;
import elsadex.social.messenger.video.chat.ShowUseCountAct;

/**
 * When the messengers screen's ad closes, asks for the next one and opens the use-count screen
 * for the tapped app, as ActivityDefault.openItem does without an ad.
 */
public class DefaultAdListener extends AdListener {
    public final ActivityDefault activity;

    public DefaultAdListener(ActivityDefault activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        ActivityDefault.requestAd(activity);
        Intent i = new Intent(activity, ShowUseCountAct.class);
        // The position travels as a string: for example, 1 becomes "1", which is what
        // MessengersTest expects.
        i.putExtra("position", activity.clickedPosition + "");
        activity.startActivityForResult(i, 123);
    }
}
