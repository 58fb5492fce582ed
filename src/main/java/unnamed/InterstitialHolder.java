/*
 * Thin wrapper over a Google Mobile Ads InterstitialAd created for the given context. isLoaded and
 * setAdListener pass straight through, and isLoaded stays false until an ad has loaded.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The interstitial of one screen.
 */
public class InterstitialHolder {
    public InterstitialAd interstitial;

    public InterstitialHolder(Context context) {
        interstitial = new InterstitialAd(context);
    }

    public boolean isLoaded() {
        return interstitial.isLoaded();
    }

    public void setAdListener(AdListener listener) {
        interstitial.setAdListener(listener);
    }
}
