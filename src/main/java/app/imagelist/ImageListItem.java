/*
 * Row data for ImageListAdapter: label text and icon resource id.
 */
package app.imagelist;

public class ImageListItem {

    public int iconResId;
    public String label;

    public ImageListItem(String label, int iconResId) {
        this.label = label;
        this.iconResId = iconResId;
    }
}
