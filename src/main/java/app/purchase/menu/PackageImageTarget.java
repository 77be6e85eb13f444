package app.purchase.menu;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Receives the group image loaded for the footer and shows it in that footer's ImageView.
 */
public class PackageImageTarget extends h.g.a.p.h.h_2 {
    public final ImageView imageView;

    public PackageImageTarget(PackageMenuAdapter.SubItemsViewHolder outerThis, ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void d(Object object, h.g.a.p.i.f_2 transition) {
        Bitmap bitmap = (Bitmap) object;
        imageView.setImageBitmap(bitmap);
    }
}
