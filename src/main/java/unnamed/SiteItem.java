/*
 * Plain holder built by Utils.addSite and read by SiteGridAdapter and AllAppAdListener.
 */
package unnamed;

/**
 * One website of the websites screen: its name, its link and its icon's drawable id.
 */
public class SiteItem {
    public String name;
    public String link;
    public int icon;

    public SiteItem(String name, String link, int icon) {
        this.name = name;
        this.link = link;
        this.icon = icon;
    }
}
