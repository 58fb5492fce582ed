/*
 * Mutable app record that AppStore saves and loads by key. The icon isn't stored; it is looked up
 * from the package on each load.
 */
package unnamed;

import android.graphics.drawable.Drawable;

/**
 * One messenger app of the dashboard, with its usage figures.
 */
public class AppEntry {
    public String packageName;
    public String title;
    public Drawable icon;
    public int useCount;
    public int percentage;
    public String lastUsed;

    public AppEntry(String packageName, String title, Drawable icon) {
        this.packageName = packageName;
        this.title = title;
        this.icon = icon;
    }
}
