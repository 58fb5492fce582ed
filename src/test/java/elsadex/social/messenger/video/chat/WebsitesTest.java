/*
 * Robolectric tests of ActivityAllApp's grid of 39 sites, each with a name, an icon and a link
 * that opens in Activitywebview. Each test gets its own set-up activity, taps items through the
 * adapter's views and reads the started intent from the activity's shadow. The ad shown before a
 * site is an InterstitialAd, which completes every load request at once.
 */
package elsadex.social.messenger.video.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.InterstitialHolder;
import unnamed.SiteItem;

@RunWith(RobolectricTestRunner.class)
public class WebsitesTest {

    /**
     * JUnit creates a new test instance for each test, so these fields give every test a fresh
     * activity.
     */
    private final ActivityAllApp activity = Robolectric.buildActivity(ActivityAllApp.class).setup().get();
    private final GridView grid = (GridView) activity.findViewById(R.id.recyclerview);

    /** Taps the site at position and returns the screen that it opened. */
    private Intent tap(int position) {
        // Builds the item view with a null convertView and clicks it with an id equal to its
        // position; getNextStartedActivity gives null if nothing was started.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void gridShowsEachSiteWithItsNameAndIconInCallOrder() {
        assertEquals(39, grid.getAdapter().getCount());
        String[] expected = {"AOL", "twitter", "zoosk"};
        // The first, thirtieth and last of the 39 positions; each SiteItem's icon field must hold
        // the same drawable id the view shows.
        int[] positions = {0, 29, 38};
        int[] icons = {R.drawable.aol, R.drawable.twitter, R.drawable.zoosk};
        for (int i = 0; i < positions.length; i++) {
            View item = grid.getAdapter().getView(positions[i], null, grid);
            assertEquals(expected[i], ((TextView) item.findViewById(R.id.name)).getText().toString());
            assertNotNull(((ImageView) item.findViewById(R.id.icon)).getDrawable());
            assertEquals(icons[i], ((SiteItem) grid.getAdapter().getItem(positions[i])).icon);
        }
    }

    @Test
    public void tapShowsTheLoadedAdThenOpensTheSiteInTheWebView() {
        // Already loaded after setup, since a load request completes inside loadAd.
        assertTrue(activity.ad.isLoaded());
        Intent opened = tap(29);
        assertEquals(Activitywebview.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://twitter.com", opened.getStringExtra("applink"));
        // The closed ad's listener asked for the next one.
        assertTrue(activity.ad.isLoaded());

        Activitywebview web = Robolectric.buildActivity(Activitywebview.class, opened).setup().get();
        // The test expects the WebView to be the first child of the content frame;
        // getLastLoadedUrl then reports the URL passed to loadUrl.
        WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://twitter.com", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void withoutALoadedAdTheTapOpensTheSiteAtOnce() {
        // A fresh InterstitialHolder that has not been asked to load is expected to report not
        // loaded, so the tap skips the ad.
        activity.ad = new InterstitialHolder(activity);
        Intent opened = tap(0);
        assertEquals("https://www.aol.com/", opened.getStringExtra("applink"));
        assertFalse(activity.ad.isLoaded());
    }

    @Test
    public void backImageLeavesTheScreen() {
        // A click on the back image is expected to finish the activity.
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }
}
