/*
 * Robolectric tests of the messengers dashboard. Setup installs four packages into Robolectric's
 * package manager, and helpers build ActivityDefault once per test, read the grid's shown text,
 * and walk a tap through ShowUseCountAct and back. The tests check the grid, the counts stored in
 * "MessangerPreference", the notes behind the recent row, the delete flow and the ordinal text.
 * AsyncTasks run inline and the main looper is idled by hand, so each step's effects are visible
 * right after it.
 */
package elsadex.social.messenger.video.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import unnamed.AppEntry;
import unnamed.AppStore;
import unnamed.InterstitialHolder;
import unnamed.NotesDbHelper;

/**
 * Robolectric gives each test a fresh application, so preferences and notes.db start empty.
 */
@RunWith(RobolectricTestRunner.class)
public class MessengersTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences preferences = context.getSharedPreferences("MessangerPreference", Context.MODE_PRIVATE);
    /**
     * Built lazily by dashboard, so a test can seed preferences before the activity's onCreate
     * runs.
     */
    private ActivityController<ActivityDefault> controller;

    @Before
    public void installApps() {
        install("com.whatsapp", "WhatsApp");
        install("com.viber.voip", "Viber");
        install("com.skype.raider", "Skype");
        // Installed but not one of the messengers the dashboard lists, so it must never appear in
        // the grid.
        install("com.example.game", "Game");
        // WhatsApp can be launched; the others can't.
        ComponentName main = new ComponentName("com.whatsapp", "com.whatsapp.Main");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, filter);
        // AsyncTasks run on the calling thread, so background work finishes within the same idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Registers a package with a label and a blue icon, so AppStore.icon finds a drawable for it.
     */
    private void install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(context.getPackageManager()).installPackage(info);
        shadowOf(context.getPackageManager()).setApplicationIcon(packageName, new ColorDrawable(Color.BLUE));
    }

    /**
     * Creates and resumes the activity on first use only. Every call then idles the main looper,
     * so posted work is done before the caller looks.
     */
    private ActivityDefault dashboard() {
        if (controller == null) {
            controller = Robolectric.buildActivity(ActivityDefault.class).setup();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    /** Each app of the grid by name, with its use count and percentage as shown. */
    private Map<String, String> grid() {
        RecyclerView grid = (RecyclerView) dashboard().findViewById(R.id.recyclerview);
        // A TreeMap sorts by name, so the expected strings don't depend on grid order.
        Map<String, String> shown = new TreeMap<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            assertNotNull(((ImageView) item.findViewById(R.id.icon)).getDrawable());
            shown.put(text(item, R.id.name), text(item, R.id.count) + " " + text(item, R.id.percent));
        }
        return shown;
    }

    /** Taps the app, shows its use count screen until it launches the app, and returns to the dashboard. */
    private String open(String name) {
        RecyclerView grid = (RecyclerView) dashboard().findViewById(R.id.recyclerview);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (text(grid.getChildAt(i), R.id.name).equals(name)) {
                // Clicks every row with that name, and each row's OpenAppListener asks
                // ActivityDefault to open the item.
                grid.getChildAt(i).performClick();
            }
        }
        ActivityDefault activity = controller.get();
        // ActivityDefault starts ShowUseCountAct for a result, and its intent carries the position
        // extra.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        ShowUseCountAct counter = Robolectric.buildActivity(ShowUseCountAct.class, intent).setup().get();
        String ordinal = ((TextView) counter.findViewById(R.id.tv_ordinal)).getText().toString();
        // Two seconds of main-looper time let the counter screen's delayed launch of the app run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("com.whatsapp", shadowOf(counter).getNextStartedActivity().getPackage());
        assertTrue(counter.isFinishing());
        // Delivers the counter's result to the dashboard, completing the round trip a real return
        // would make.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
        return ordinal;
    }

    @Test
    public void firstRunStoresAndShowsTheListedInstalledApps() {
        // First run: the three listed installed messengers are shown with zero uses, and Game is
        // left out.
        assertEquals("{Skype=0x 0%, Viber=0x 0%, WhatsApp=0x 0%}", grid().toString());
        assertEquals(3, preferences.getInt("total_app_count", 0));
        Set<String> stored = new TreeSet<>();
        for (int i = 0; i < 3; i++) {
            stored.add(AppStore.load(context, i + "").packageName);
        }
        assertEquals("[com.skype.raider, com.viber.voip, com.whatsapp]", stored.toString());
    }

    @Test
    public void tappingAnAppCountsItsUseLaunchesItAndNotesItOnce() {
        grid();
        // The ordinal is the count after this use: the first tap shows 1st, the second 2nd.
        assertEquals("1st", open("WhatsApp"));
        assertEquals("2nd", open("WhatsApp"));
        // With both stored uses on WhatsApp, its share is 2 of 2, shown as 100%.
        assertEquals("{Skype=0x 0%, Viber=0x 0%, WhatsApp=2x 100%}", grid().toString());
        // Two opens leave one row, since OpenAppListener deletes the package before inserting it
        // again.
        assertEquals(1, new NotesDbHelper(context).getNotes().size());
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Uses are also counted per day under the date as yyyy-MM-dd, two for today.
        assertEquals(2, preferences.getInt(today, 0));
    }

    @Test
    public void withoutALoadedAdTheTapOpensTheCountAtOnce() {
        grid();
        // A freshly built holder has no loaded ad, so openItem must skip the ad and start the
        // counter directly.
        dashboard().interstitialAd = new InterstitialHolder(dashboard());
        dashboard().openItem(1);
        Intent intent = shadowOf(dashboard()).getNextStartedActivityForResult().intent;
        assertEquals("1", intent.getStringExtra("position"));
    }

    @Test
    public void recentListShowsTheNotedAppsAndItsIconClearsTheNotes() {
        grid();
        open("WhatsApp");
        RecyclerView recent = (RecyclerView) dashboard().findViewById(R.id.recyclerview2);
        // One open leaves one note, so the recent row has one item.
        assertEquals(1, recent.getAdapter().getItemCount());
        ImageView icon = (ImageView) recent.getChildAt(0).findViewById(R.id.icon);
        assertNotNull(icon.getDrawable());
        // The icon's ClearNotesListener empties notes.db, which is what is checked next.
        icon.performClick();
        assertEquals(0, new NotesDbHelper(context).getNotes().size());
    }

    @Test
    public void deleteClearsNotesAndCountsThenRescansTheApps() {
        grid();
        open("WhatsApp");
        ActivityDefault activity = dashboard();
        // The tap shows a progress dialog while it clears the notes and counts and rescans the
        // apps.
        activity.findViewById(R.id.ivdelete).performClick();
        assertEquals("Please wait...", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, new NotesDbHelper(context).getNotes().size());
        // With no notes left, the recent label is hidden and the recent row is empty.
        assertEquals(View.GONE, activity.findViewById(R.id.tvlast).getVisibility());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclerview2)).getAdapter().getItemCount());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The rescan stores the same three apps again, with counts back to zero.
        assertEquals("{Skype=0x 0%, Viber=0x 0%, WhatsApp=0x 0%}", grid().toString());
        assertEquals(3, preferences.getInt("total_app_count", 0));
    }

    @Test
    public void deleteWithNoRecentAppsSaysSo() {
        // No app has been opened, so there are no notes to delete.
        dashboard().findViewById(R.id.ivdelete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Apps Not Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backImageLeavesTheScreen() {
        dashboard().findViewById(R.id.back).performClick();
        assertTrue(dashboard().isFinishing());
    }

    @Test
    public void percentagesAreEachAppsRoundedShareOfTheStoredUses() {
        // Counts 3, 5 and 0 give 8 uses in all. 3/8 is 37.5%, shown as 38, and 5/8 is 62.5%, shown
        // as 63, so halves round up and the shares can total more than 100.
        int[] counts = {3, 5, 0};
        String[] packages = {"com.whatsapp", "com.viber.voip", "com.skype.raider"};
        for (int i = 0; i < counts.length; i++) {
            AppEntry entry = new AppEntry(packages[i], "App" + i, null);
            entry.useCount = counts[i];
            // Saved before dashboard first runs, so the grid shows these stored titles rather than
            // the installed labels.
            AppStore.save(entry, context, i + "");
        }
        // A total_app_count of 3 has the dashboard read the stored entries under keys "0" to "2".
        preferences.edit().putInt("total_app_count", 3).apply();
        assertEquals("{App0=3x 38%, App1=5x 63%, App2=0x 0%}", grid().toString());
    }

    @Test
    public void useCountShowsAsAnEnglishOrdinal() {
        // Covers the suffix rules: 11, 12, 13 and 112 take th, while 21 takes st from its last
        // digit.
        String[] expected = {"1st", "2nd", "3rd", "4th", "11th", "12th", "13th", "21st", "112th"};
        for (String ordinal : expected) {
            AppEntry entry = new AppEntry("com.example.gone", "Gone", null);
            // Strips the suffix and subtracts one, since the screen shows the ordinal of the
            // coming use; for example, 112th stores 111.
            entry.useCount = Integer.parseInt(ordinal.replaceAll("\\D", "")) - 1;
            AppStore.apps.put("0", entry);
            Intent intent = new Intent(context, ShowUseCountAct.class).putExtra("position", "0");
            ShowUseCountAct counter = Robolectric.buildActivity(ShowUseCountAct.class, intent).setup().get();
            assertEquals(ordinal, ((TextView) counter.findViewById(R.id.tv_ordinal)).getText().toString());
        }
        // After the delay the counter tries to launch com.example.gone, which isn't installed, and
        // that gives the toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("Package not found", ShadowToast.getTextOfLatestToast());
    }
}
