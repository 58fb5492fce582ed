/*
 * Helper for filling the websites list one SiteItem at a time.
 */
package unnamed;

import java.util.ArrayList;

public class Utils {

    /**
     * Appends one site to the list, so the call order is the order of the list.
     */
    public static void addSite(String name, String link, int icon, ArrayList<SiteItem> list) {
        list.add(new SiteItem(name, link, icon));
    }
}
