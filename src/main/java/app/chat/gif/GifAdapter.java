/*
 * Binds the GifItems held in the adapter's own itemList to sticker views. Placeholders get a plain
 * grey fill and no tap handler, while real items load their preview through Glide and report taps
 * to stickerListener. Callers fill itemList and notify the adapter themselves; the adapter only
 * reads it.
 */
package app.chat.gif;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.kloudtalk.app.R;

import java.util.ArrayList;

/**
 * The GIF strip of the emoji panel: a grey box for each placeholder, the preview for each GIF;
 * a tap goes to the sticker listener.
 */
public class GifAdapter extends RecyclerView.Adapter<GifAdapter.GifHolder> {

    public final Context context;
    public final ArrayList<GifItem> itemList = new ArrayList<>();
    /**
     * May be null or set later; it is read when the tap happens, so a listener set after binding
     * still receives taps.
     */
    public StickerListener stickerListener;

    public GifAdapter(Context context) {
        this.context = context;
    }

    public static final class GifHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;

        public GifHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.ivSticker);
        }
    }

    @NonNull
    @Override
    public GifHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GifHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.static_sticker, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GifHolder holder, int position) {
        final GifItem item = itemList.get(position);
        if (item.isPlaceholder()) {
            // Clearing cancels any Glide load still running for a recycled view, which could
            // otherwise replace the grey fill.
            Glide.with(context).clear(holder.imageView);
            holder.imageView.setImageDrawable(new ColorDrawable(Color.LTGRAY));
            // Drops the click listener a recycled view may still carry from an earlier real GIF.
            holder.itemView.setOnClickListener(null);
            return;
        }
        Glide.with(context).load(item.previewUrl).placeholder(new ColorDrawable(Color.LTGRAY)).into(holder.imageView);
        holder.itemView.setOnClickListener(v -> {
            if (stickerListener != null) {
                stickerListener.onGifSelected(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }
}
