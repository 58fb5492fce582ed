/*
 * Ad listener for the websites screen. When the ad closes, it has ActivityAllApp load the next
 * interstitial, then opens Activitywebview on the link of the site at the activity's
 * clickedPosition.
 */
package unnamed;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;

import elsadex.social.messenger.video.chat.ActivityAllApp;
import elsadex.social.messenger.video.chat.Activitywebview;

/**
 * When the websites screen's ad closes, asks for the next one and opens the tapped site.
 */
public class AllAppAdListener extends AdListener {
    public final ActivityAllApp activity;

    public AllAppAdListener(ActivityAllApp activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        ActivityAllApp.loadInterstitial(activity);
        Intent n = new Intent(activity, Activitywebview.class);
        // The link is read only now, so clickedPosition must still index arrayList when the ad
        // closes.
        n.putExtra("applink", activity.arrayList.get(activity.clickedPosition).link);
        activity.startActivity(n);
    }
}
