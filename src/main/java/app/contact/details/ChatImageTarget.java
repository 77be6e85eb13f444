package app.contact.details;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.kloudtalk.app.R;

import h.g.a.p.h.b_2;

/**
 * Shows the loaded bitmap in the holder's thumbnail. The drawable callback ignores its argument
 * and sets ic_attachment.
 */
public final class ChatImageTarget extends b_2 {
    public final SharedMediaViewHolder holder;

    @Override
    public void f(Drawable drawable) {
        this.holder.binding.thumbnailView.setImageResource(R.drawable.ic_attachment);
    }

    @Override
    public void k(Bitmap bitmap) {
        this.holder.binding.thumbnailView.setImageBitmap(bitmap);
    }

    public ChatImageTarget(SharedMediaViewHolder holder, ImageView imageview) {
        super(imageview);
        this.holder = holder;
    }
}
