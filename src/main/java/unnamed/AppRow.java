/*
 * Holds a section's items as plain objects, which AppSectionAdapter and OpenAppListener cast to
 * AppEntry.
 */
package unnamed;

import java.util.List;

/**
 * One section of the dashboard grid.
 */
public class AppRow {
    public List<Object> items;
}
