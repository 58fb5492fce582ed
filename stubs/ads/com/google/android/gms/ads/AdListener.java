/* Stand-in for the ad SDK's listener, which no registry serves here: the events that InterstitialAd reports. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
