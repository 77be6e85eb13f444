/*
 * Binds a RecyclerView of sticker search results. items is filled from outside and read by
 * getItemCount and onBindViewHolder. Each row is inflated from the static sticker layout, and
 * binding picks a grey box for a placeholder or a picture loaded by Glide.
 */
package app.dialer.ui.chat.stickersearch;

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

import app.chat.sticker.StickerCallback;

/**
 * The found stickers of the emoji panel: a grey box for each placeholder, the picture for each
 * sticker; a tap goes to the callback.
 */
public class StickerSearchAdapter extends RecyclerView.Adapter<StickerSearchAdapter.StickerHolder> {

    public final Context context;
    public final ArrayList<StickerSearchItem> items = new ArrayList<>();
    public StickerCallback callback;

    public StickerSearchAdapter(Context context) {
        this.context = context;
    }

    public static final class StickerHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;

        public StickerHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.ivSticker);
        }
    }

    @NonNull
    @Override
    public StickerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With attachToRoot false, the RecyclerView attaches the row itself while parent still
        // supplies the layout params.
        return new StickerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.static_sticker, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StickerHolder holder, int position) {
        final StickerSearchItem item = items.get(position);
        if (item.isPlaceholder()) {
            // Clearing Glide first stops a load still running for this recycled holder from later
            // covering the grey box.
            Glide.with(context).clear(holder.imageView);
            holder.imageView.setImageDrawable(new ColorDrawable(Color.LTGRAY));
            // Removing the listener keeps a recycled row from reporting a tap on the sticker it
            // showed before.
            holder.itemView.setOnClickListener(null);
            return;
        }
        Glide.with(context).load(item.url).placeholder(new ColorDrawable(Color.LTGRAY)).into(holder.imageView);
        // The lambda captures this row's item, so a tap reports the sticker bound here. callback
        // is read at tap time, so it can be set after binding; while it is null, taps are ignored.
        holder.itemView.setOnClickListener(v -> {
            if (callback != null) {
                callback.onStickerSelected(item.url, item.width, item.height);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
