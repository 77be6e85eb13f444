package app.bundle.net;

import java.util.ArrayList;

/**
 * A group of packages in the purchase menu: title is the group id, value its name, code the image
 * address and date the subtitle. loaded marks a group whose packages are all in items; selected
 * one whose packages were already requested.
 */
public class BundleSummary {
    public String title;
    public String value;
    public String code;
    public String date;
    public boolean loaded;
    public boolean selected;
    public final ArrayList<BundlePackage> items = new ArrayList<>();

    public BundleSummary(String title, String value, String code, String date, boolean loaded) {
        this.title = title;
        this.value = value;
        this.code = code;
        this.date = date;
        this.loaded = loaded;
        this.selected = loaded;
    }

    public int itemCount() {
        return items.size();
    }
}
