/*
 * Shows the static sticker set as a four-column vertical grid. When the view is created, every key
 * in BurnIconMap.icons becomes a StickerItem paired with the drawable id looked up for it. That
 * list goes into a StickerAdapter, which loads each drawable with Glide and gives each cell a
 * StickerClickListener for its own item.
 */
package app.chat.media2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.kloudtalk.app.R;

import chat.messageops.BurnIconMap;
import app.dialer.ui.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

public class StickerFragment extends Fragment {

    public RecyclerView recyclerView;
    public StickerAdapter adapter;

    public static Fragment instance;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.static_stickers_layout,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.rvStickers);

        GridLayoutManager glm = new GridLayoutManager(getActivity(), 4, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(glm);


        ArrayList<StickerItem> stickerItems = new ArrayList<>();

        // The grid shows keys in whatever order the map's key set iterates, copied once into this
        // list.
        ArrayList<String> stickers = new ArrayList<>(BurnIconMap.icons.keySet());
        for (String sticker : stickers) {
            StickerItem item = new StickerItem(sticker, BurnIconMap.getIconResId(sticker));
            stickerItems.add(item);
        }

        adapter = new StickerAdapter(stickerItems);
        recyclerView.setAdapter(adapter);

    }

    /**
     * Pairs a sticker key with its drawable resource id; toString gives a debug-style text of both
     * fields.
     */
    public class StickerItem {
        public String name;
        public int resourceId;

        public StickerItem(String name, int resourceId) {
            this.name = name;
            this.resourceId = resourceId;
        }

        @NonNull
        @Override
        public String toString() {
            return "StaticSticker{" +
                "name='" + name + '\'' +
                ", resourceId=" + resourceId +
                '}';
        }
    }

    public class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public List<StickerItem> items;

        /**
         * Keeps the caller's list itself rather than a copy, so later changes to that list appear
         * after a notify.
         */
        public StickerAdapter(List<StickerItem> items) {
            this.items = items;
            this.notifyDataSetChanged();
        }

        public class StickerViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;

            public StickerViewHolder(@NonNull View itemView) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.ivSticker);
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty instead of failing.
            if (items == null) {
                return 0;
            }

            return items.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.static_sticker, parent, false);
            return new StickerViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            final StickerItem item = items.get(position);

            // onCreateViewHolder only creates StickerViewHolder, so this check holds for every
            // bind. Glide fits the drawable to the view, shows a thumbnail at 20% size first, and
            // falls back to drawable b5 if loading fails. The click listener is set on every bind
            // because a recycled view would otherwise keep the listener for the item it showed
            // before.
            if (holder instanceof StickerViewHolder) {
                ((RequestBuilder) ((RequestBuilder) Glide.with(AppContextHolder.getInstance().context)
                    .load(item.resourceId).error(R.drawable.b5)).fitCenter()).thumbnail(0.2F).into(((StickerViewHolder)holder).imageView);
                ((StickerViewHolder)holder).itemView.setOnClickListener(new StickerClickListener(item));
            }
        }
    }
}
