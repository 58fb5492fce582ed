/*
 * Robolectric test that serves the catalog from files under stubs/catalog/data on a local HTTP
 * server and points catalog.url at it. It then launches every activity that the manifest lists for
 * the launcher intent. Each activity must show its expected views, and they must start in the
 * order ActivityAllApp, ActivityDefault, BackActivity.
 */
package elsadex.social.messenger.video.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import appcatalog.CatalogServer;

/**
 * The app's start: each launcher entry of the manifest, started through its launcher intent, with
 * the catalog stand-in serving the exit screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void eachLauncherEntryOpensItsScreen() throws Exception {
        // Port 0 lets the system pick a free port, which getAddress reads back on the next line.
        HttpServer catalog = CatalogServer.start(0, Paths.get("stubs/catalog/data"));
        System.setProperty("catalog.url", "http://127.0.0.1:" + catalog.getAddress().getPort() + "/");
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // A LinkedHashMap keeps insertion order, which the final assertion compares against the
        // launch order.
        Map<String, int[]> views = new LinkedHashMap<>();
        views.put("ActivityAllApp", new int[]{R.id.back, R.id.pb, R.id.recyclerview});
        views.put("ActivityDefault", new int[]{R.id.back, R.id.ivdelete, R.id.tvlast, R.id.recyclerview, R.id.recyclerview2});
        views.put("BackActivity", new int[]{R.id.gvAppList});
        List<String> started = new ArrayList<>();
        try {
            for (ResolveInfo info : context.getPackageManager().queryIntentActivities(launcher, 0)) {
                Intent intent = new Intent(launcher).setClassName(context, info.activityInfo.name);
                // setup drives create, start and resume, so the views are inflated before the
                // checks.
                Activity activity = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent).setup().get();
                String name = activity.getClass().getSimpleName();
                started.add(name);
                // A launched activity missing from this map returns null here and fails the test.
                for (int id : views.get(name)) {
                    assertNotNull(name, activity.findViewById(id));
                }
                System.out.println("Started " + info.activityInfo.name);
            }
        } finally {
            // Stopped in finally, so a failing assertion still frees the port; 0 means no wait for
            // open exchanges.
            catalog.stop(0);
        }
        assertEquals(new ArrayList<>(views.keySet()), started);
    }
}
