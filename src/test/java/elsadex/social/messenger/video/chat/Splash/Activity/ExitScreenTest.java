/*
 * Robolectric tests that start BackActivity against a loopback HTTP catalog and check how its grid
 * of apps is filled. The list comes either from JSON cached in PrefManager under exit_json, with
 * its fetch time under time_of_get_app_EXIT, or from the server. Before each test a CatalogServer
 * on a free port serves stubs/catalog/data and its address goes into the catalog.url system
 * property, and after each test it is stopped. The cache helper backdates a one-app list, and the
 * grid and names helpers wait for the activity's background work by sleeping and idling the main
 * looper until an adapter is set. Other tests cover failed and empty fetches, taps on an app and
 * the back press that leads to ExitActvity.
 */
package elsadex.social.messenger.video.chat.Splash.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import elsadex.social.messenger.video.chat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import appcatalog.CatalogServer;
import unnamed.PrefManager;

@RunWith(RobolectricTestRunner.class)
public class ExitScreenTest {

    /**
     * A one-app list: the name "Cached" in the grid shows the cache was used, and exit_json still
     * equal to this string shows that no new list was stored.
     */
    private static final String CACHED = "{\"data\": [{\"application_name\": \"Cached\", \"application_link\": \"market://details?id=cached\", \"icon\": \"cached.png\"}]}";
    private final Context context = RuntimeEnvironment.getApplication();
    private final PrefManager preferences = PrefManager.getInstance(context);
    /**
     * A relative path, so the tests must run with the project root as the working directory; it is
     * also the folder CatalogServer.main serves by default.
     */
    private final Path data = Paths.get("stubs/catalog/data");
    private HttpServer catalog;

    @Before
    public void startCatalog() throws Exception {
        // Port 0 lets the system pick a free port, which the next line reads back for the URL.
        catalog = CatalogServer.start(0, data);
        System.setProperty("catalog.url", "http://127.0.0.1:" + catalog.getAddress().getPort() + "/");
    }

    @After
    public void stopCatalog() {
        catalog.stop(0);
    }

    /**
     * Stores CACHED with a fetch time set hoursAgo hours plus one minute in the past, so its age
     * lands just past the whole hour: cache(6) subtracts 6 × 3,600,000 + 60,000 = 21,660,000 ms,
     * which is six hours and one minute.
     */
    private void cache(long hoursAgo) {
        preferences.putString("exit_json", CACHED);
        Date fetched = new Date(System.currentTimeMillis() - hoursAgo * 3600_000 - 60_000);
        // The time is stored as text in the pattern dd-MM-yyyy HH:mm:ss, formatted in the JVM's
        // default time zone.
        preferences.putString("time_of_get_app_EXIT", new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(fetched));
    }

    /** Idles the main thread until the grid has an adapter, for at most five seconds. */
    private static ListAdapter grid(BackActivity activity) throws InterruptedException {
        GridView grid = (GridView) activity.findViewById(R.id.gvAppList);
        // Up to 100 rounds of 50 ms make the five seconds. The sleep gives the background fetch
        // time to run, and idle() then runs the work it posted to the main thread. If no adapter
        // appears, null is returned and the caller fails.
        for (int i = 0; i < 100 && grid.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return grid.getAdapter();
    }

    private static String names(BackActivity activity) throws InterruptedException {
        ListAdapter adapter = grid(activity);
        StringBuilder names = new StringBuilder();
        // Each name is followed by ';', so three apps give "A;B;C;" and an empty grid gives "".
        for (int i = 0; i < adapter.getCount(); i++) {
            names.append(((TextView) adapter.getView(i, null, null).findViewById(R.id.name)).getText()).append(';');
        }
        return names.toString();
    }

    private static BackActivity start() {
        // setup() takes the activity through create, start and resume, so whatever it starts on
        // creation is already under way when this returns.
        return Robolectric.buildActivity(BackActivity.class).setup().get();
    }

    @Test
    public void withNoCacheTheListIsFetchedStoredAndShownWithItsIcons() throws Exception {
        BackActivity activity = start();
        // These names and the stored JSON come from the data file exit_3/1407, and the stored
        // exit_json must match that file exactly.
        assertEquals("Photo Frames;Voice Notes;Daily Quotes;", names(activity));
        assertEquals(new String(Files.readAllBytes(data.resolve("exit_3/1407")), "UTF-8"), preferences.getString("exit_json"));
        assertTrue(preferences.getString("time_of_get_app_EXIT").length() > 0);
        // Index 1 is the second app, so the icon URLs are expected in the order of the list.
        assertEquals("http://appcatalog.example/images/voice_notes.png", BackActivity.iconUrls.get(1));
        ImageView icon = (ImageView) grid(activity).getView(1, null, null).findViewById(R.id.icon);
        // The icon arrives later than the adapter, so each round the view is rebuilt from the
        // adapter until it has a drawable, again for at most five seconds.
        for (int i = 0; i < 100 && icon.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            icon = (ImageView) grid(activity).getView(1, null, null).findViewById(R.id.icon);
        }
        assertNotNull(icon.getDrawable());
    }

    @Test
    public void aCacheYoungerThanSixHoursIsShownWithoutAFetch() throws Exception {
        // Five hours and one minute old, below the six-hour mark.
        cache(5);
        String time = preferences.getString("time_of_get_app_EXIT");
        BackActivity activity = start();
        assertEquals("Cached;", names(activity));
        // Leaves time for any fetch to finish; an unchanged fetch time afterwards shows that none
        // was stored.
        Thread.sleep(500);
        assertEquals(time, preferences.getString("time_of_get_app_EXIT"));
    }

    @Test
    public void aStaleCacheIsFetchedAgain() throws Exception {
        // Six hours and one minute old, just past the six-hour mark.
        cache(6);
        BackActivity activity = start();
        // Polls for up to five seconds until the background fetch overwrites exit_json. It then
        // idles once, so the grid update that the fetch posted runs before the names are read.
        for (int i = 0; i < 100 && preferences.getString("exit_json").equals(CACHED); i++) {
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Photo Frames;Voice Notes;Daily Quotes;", names(activity));
    }

    @Test
    public void offlineTheStaleCacheIsShown() throws Exception {
        cache(6);
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the stale cache is expected to be shown instead of being fetched
        // again.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals("Cached;", names(start()));
    }

    @Test
    public void aFailedFetchStoresNothing() throws Exception {
        // With the server stopped the fetch cannot connect, and the test checks that neither key
        // is written.
        catalog.stop(0);
        start();
        Thread.sleep(500);
        assertEquals("", preferences.getString("exit_json"));
        assertEquals("", preferences.getString("time_of_get_app_EXIT"));
    }

    @Test
    public void anEmptyAnswerIsFetchedOnlyOnce() throws Exception {
        // The catalog field is replaced so that stopCatalog stops this counting server instead.
        catalog.stop(0);
        AtomicInteger requests = new AtomicInteger();
        catalog = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        catalog.createContext("/", exchange -> {
            requests.incrementAndGet();
            // A length of -1 sends a 200 with no body at all.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        catalog.start();
        System.setProperty("catalog.url", "http://127.0.0.1:" + catalog.getAddress().getPort() + "/");
        start();
        Thread.sleep(1000);
        // Exactly one request after a second shows that the empty answer led to no retry.
        assertEquals(1, requests.get());
    }

    @Test
    public void tappingAnAppOpensItsLinkOrSaysThereIsNoStore() throws Exception {
        BackActivity activity = start();
        GridView grid = (GridView) activity.findViewById(R.id.gvAppList);
        View item = grid(activity).getView(1, null, grid);
        // Position 1 and id 1 pick the second app, whose link the ACTION_VIEW intent must carry.
        grid.performItemClick(item, 1, 1);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("market://details?id=com.example.voicenotes"), opened.getData());

        // From here on, startActivity throws ActivityNotFoundException for any intent that nothing
        // resolves, as on a device without the store, so the second tap must end in the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        grid.performItemClick(item, 1, 1);
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backOpensTheExitScreenAndShowsTheAd() {
        BackActivity activity = start();
        // The back press is expected to start ExitActvity rather than finish.
        activity.onBackPressed();
        Intent exit = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExitActvity.class.getName(), exit.getComponent().getClassName());
        // The ad was shown and closed, and InterstitialCallback asked for the next one.
        assertTrue(activity.mInterstitialAd.isLoaded());
        // The screen built from the captured intent is expected to finish itself during setup.
        assertTrue(Robolectric.buildActivity(ExitActvity.class, exit).setup().get().isFinishing());
    }
}
