/*
 * Static helpers that open the preference file on every call. putInt applies in the background,
 * and getInt returns defaultValue for an unset key, as when total_app_count is read with 0.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The "MessangerPreference" preferences, where the dashboard keeps its counts.
 */
public class PrefsHelper {

    public static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("MessangerPreference", Context.MODE_PRIVATE);
    }

    public static void putInt(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return preferences(context).getInt(key, defaultValue);
    }
}
