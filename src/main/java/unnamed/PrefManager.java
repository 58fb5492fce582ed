/*
 * Process-wide singleton over the "PrefManager" preferences. getInstance always stores the
 * application context, so passing an Activity never keeps that Activity alive.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The application's one store of plain strings, such as the exit screen's cached list and the
 * time it was fetched.
 */
public class PrefManager {
    private static PrefManager instance;
    private final Context context;
    private final SharedPreferences preferences;

    private PrefManager(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("PrefManager", Context.MODE_PRIVATE);
    }

    public static synchronized PrefManager getInstance(Context context) {
        Context application = context.getApplicationContext();
        // Rebuilt only when no instance exists or the application context has changed.
        // synchronized keeps two threads from building it twice.
        if (instance == null || instance.context != application) {
            instance = new PrefManager(application);
        }
        return instance;
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * An unset key reads as "".
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }
}
