/*
 * Keeps the dashboard's apps in a static map and persists each one under its key plus a field
 * suffix, such as "0_count". save writes every field except the icon in one apply. load reads the
 * fields back with defaults, so a key that was never saved gives zero counts and a null lastUsed.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.util.HashMap;

/**
 * The dashboard's apps by key ("0", "1", ...), each kept in the "MessangerPreference"
 * preferences under keys that start with its own.
 */
public class AppStore {
    public static HashMap<String, AppEntry> apps = new HashMap<>();
    public static int totalUses;

    public static void save(AppEntry entry, Context context, String key) {
        // apply writes to disk in the background, but the in-memory values change at once, so a
        // load right after sees them.
        PrefsHelper.preferences(context).edit()
                .putString(key + "_package", entry.packageName)
                .putString(key + "_title", entry.title)
                .putInt(key + "_count", entry.useCount)
                .putInt(key + "_percentage", entry.percentage)
                .putString(key + "_last_used", entry.lastUsed)
                .apply();
    }

    public static AppEntry load(Context context, String key) {
        SharedPreferences preferences = PrefsHelper.preferences(context);
        String packageName = preferences.getString(key + "_package", "");
        AppEntry entry = new AppEntry(packageName, preferences.getString(key + "_title", ""), icon(context, packageName));
        entry.useCount = preferences.getInt(key + "_count", 0);
        entry.percentage = preferences.getInt(key + "_percentage", 0);
        // lastUsed defaults to null rather than to a string, so an app with no stored time stays
        // distinct.
        entry.lastUsed = preferences.getString(key + "_last_used", null);
        return entry;
    }

    /**
     * The installed app's icon, or null once it is gone.
     */
    public static Drawable icon(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
