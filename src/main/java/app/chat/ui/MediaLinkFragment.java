/*
 * Shows the links shared in one chat, either a group or a single contact, as a scrolling list of
 * preview rows. onCreateView sets up the list and, when arguments are present, observes the
 * repository's shared-link messages for that target through a MediaListObserver tied to the view
 * lifecycle. The adapter renders straight from the public messages list. Each row parses its
 * message's linkPreviewInfo JSON into a title, description, url and image, loads the image through
 * Glide when one is given, and sets a click listener for the url. Rows without usable JSON are
 * blanked.
 */
package app.chat.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.entities.Message;
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.LifecycleOwner;

import app.dialer.ui.AppContextHolder;
import app.ui.binding.PlainBaseBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.util.Executors;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaLinkFragment extends Fragment implements LifecycleOwner {
    /**
     * Rows the adapter reads directly by position, and its size is the item count, so after this
     * list changes the adapter has to be notified before the list redraws.
     */
    public List<Message> messages = new ArrayList<>();
    public LinkAdapter adapter;

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        View view = inflater.inflate(R.layout.activity_media_detail_link_fragment, null);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        adapter = new LinkAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Without arguments no query is observed and the list stays empty.
        if (getArguments() != null) {
            // key_is_group picks the query: true treats key_target as a group id, false treats it
            // as a number.
            boolean isGroup = getArguments().getBoolean("key_is_group");
            String target = getArguments().getString("key_target");
            // Creates or fetches the fragment-scoped MediaLinkViewModel. The observer below is
            // bound to the view lifecycle, so it stops when the view is destroyed and a recreated
            // view registers a fresh one.
            Objects.requireNonNull(new ViewModelProvider(this).get(MediaLinkViewModel.class));
            // Observe the shared link messages of the group or of the single contact
            (isGroup ? MessageRepo.get().getSharedLinkedMessagesByGroupId(target) : MessageRepo.get().getSharedLinkedMessagesByNumber(target)).observe(getViewLifecycleOwner(),new MediaListObserver(this));
        }

        return view;
    }

    public class LinkAdapter extends RecyclerView.Adapter {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            PlainBaseBinding binding = (PlainBaseBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.shared_link_single_item_view, parent, false);
            return new LinkViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            // The cast holds because every holder comes from onCreateViewHolder, which only builds
            // LinkViewHolder.
            LinkViewHolder vh = (LinkViewHolder) holder;

            // A null message or empty preview text takes the else branch, which blanks the row.
            if (messages.get(position) != null && !TextUtils.isEmpty(messages.get(position).linkPreviewInfo)) {
                try {
                    JSONObject obj = new JSONObject(messages.get(position).linkPreviewInfo);
                    // getString throws JSONException when any of the four keys is missing, which
                    // sends the row to the catch branch. A JSON null value comes back as the text
                    // "null".
                    String title = obj.getString("title");
                    String description = obj.getString("description");
                    String url = obj.getString("url");
                    String image = obj.getString("image");
                    TextView linkPreviewTitle =  vh.itemView.findViewById(R.id.link_preview_title);
                    TextView linkPreviewDescription =  vh.itemView.findViewById(R.id.link_preview_description);
                    TextView linkPreviewUrl =  vh.itemView.findViewById(R.id.link_preview_url);
                    ImageView linkPreviewImage = vh.itemView.findViewById(R.id.link_preview_image);
                    // For example, {"image":null} and {"image":"null"} both hide the image view,
                    // while any other string is handed to Glide.
                    if(image.equals("null")) {
                        linkPreviewImage.setVisibility(View.GONE);
                    }else {
                        linkPreviewImage.setVisibility(View.VISIBLE);
                        // Glide loads with the context held by AppContextHolder, shows
                        // loader_animation while waiting and caches the fetched source data on
                        // disk. The listener and the target both receive this row's image view.
                        RequestBuilder bitmapRequest = ((RequestBuilder) ((RequestBuilder) Glide.with(AppContextHolder.getInstance().context).asBitmap().load(image).placeholder(R.drawable.loader_animation)).diskCacheStrategy(DiskCacheStrategy.DATA)).listener(new ImageLoadListener(this, linkPreviewImage));
                        bitmapRequest.into(new ImageBitmapTarget(this, linkPreviewImage, linkPreviewImage));
                    }
                    linkPreviewTitle.setText(title);
                    linkPreviewDescription.setText(description);
                    linkPreviewUrl.setText(url);
                    // Rows are recycled, so the click listener is reset on every bind: here to the
                    // current url, and in clearRow to null.
                    vh.itemView.setOnClickListener(new LinkClickListener(url, vh));
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Wipes fields left half-filled by the failed parse or by a previous message
                    // before the row is shown.
                    clearRow(vh);
                    // Marks every binding expression dirty so the binding re-evaluates them on its
                    // next pass.
                    vh.binding.invalidateAll();
                }
            }else {
                clearRow(vh);
                vh.binding.invalidateAll();
            }
        }

        /**
         * Undoes everything the success path sets, so a recycled holder never shows another
         * message's text, image or click target.
         */
        private void clearRow(LinkViewHolder vh) {
            ((TextView) vh.itemView.findViewById(R.id.link_preview_title)).setText("");
            ((TextView) vh.itemView.findViewById(R.id.link_preview_description)).setText("");
            ((TextView) vh.itemView.findViewById(R.id.link_preview_url)).setText("");
            vh.itemView.findViewById(R.id.link_preview_image).setVisibility(View.GONE);
            vh.itemView.setOnClickListener(null);
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }

        public class LinkViewHolder extends RecyclerView.ViewHolder {
            /**
             * The binding root is itemView, where the row's views are looked up by id. The binding
             * is kept so the blanking paths can invalidate it.
             */
            public PlainBaseBinding binding;
            public LinkViewHolder(PlainBaseBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
