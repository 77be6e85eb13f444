/*
 * Fills the chat's media grid with its pictures and videos. onCreateView reads the arguments and
 * sets up a three-column grid whose adapter binds from the attachments list. It then either calls
 * loadData when storage access is granted, or shows the permission view, whose button click goes
 * to AttachButtonClickListener with this fragment. loadData observes a MessageRepo query for the
 * number or group, tied to the view's lifecycle, and hands each result to AttachmentListObserver.
 * A tap on a cell opens ImagePreviewAndDownloadActivity for that item.
 */
package app.chat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;
import com.elvalio.itelmobiledialer.chat.mimeType.MimeType;
import com.elvalio.itelmobiledialer.chat.preview.ImagePreviewAndDownloadActivity;
import com.kloudtalk.app.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.chat.preview.ui.MediaItem;
import app.permission.StoragePermissionRequester;

/**
 * The media tab of a chat's media details: the pictures and videos shared in the chat, in a grid.
 * Arguments: key_target (the number or group id), key_is_group. Without storage access it asks
 * for it first.
 */
public class AttachmentFragment extends Fragment {

    /**
     * The adapter reads this list directly. It starts empty, so the grid shows no cells until the
     * list is filled or replaced and the adapter is notified of the change.
     */
    public List<MediaItem> attachments = new ArrayList<>();
    public RecyclerView.Adapter adapter;
    public View emptyView;
    public String target;
    public boolean isGroup;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chat_shared_files_fragment, container, false);
        // Without arguments, target stays null and isGroup stays false, so a later query looks up
        // by number with null.
        if (getArguments() != null) {
            target = getArguments().getString("key_target");
            isGroup = getArguments().getBoolean("key_is_group");
        }
        emptyView = view.findViewById(R.id.permissionView);
        view.findViewById(R.id.grantPermission).setOnClickListener(new AttachButtonClickListener(this));
        RecyclerView list = view.findViewById(R.id.fileList);
        list.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new MediaAdapter();
        list.setAdapter(adapter);
        if (StoragePermissionRequester.getInstance(getContext()).isGranted()) {
            emptyView.setVisibility(View.GONE);
            loadData();
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Observes with getViewLifecycleOwner(), so this must be called only while the fragment's view
     * exists. LiveData stops delivering once that view is destroyed.
     */
    public void loadData() {
        List<MimeType> types = Arrays.asList(MimeType.Image, MimeType.Video);
        (isGroup ? MessageRepo.get().getImagePreviewInfoListByGroupId(target, types)
                : MessageRepo.get().getImagePreviewInfoListByNumber(target, types))
                .observe(getViewLifecycleOwner(), new AttachmentListObserver(this));
    }

    final class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_shared_file_item, parent, false);
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass. The cell's
            // views are looked up on each bind instead of being held by the holder.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final MediaItem item = attachments.get(position);
            ImageView preview = holder.itemView.findViewById(R.id.ivFilePreview);
            TextView name = holder.itemView.findViewById(R.id.tvFileName);
            // Videos get the label "Video" and pictures an empty label, so a recycled cell never
            // keeps an old label.
            name.setText(item.mimeType == MimeType.Video ? "Video" : "");
            Glide.with(holder.itemView.getContext()).load(item.fileName).centerCrop().into(preview);
            holder.itemView.setOnClickListener(v -> {
                Intent intent = new Intent(v.getContext(), ImagePreviewAndDownloadActivity.class);
                intent.putExtra("FILE_PATH", item.fileName);
                intent.putExtra("CALLER_ID", item.callerId);
                // The target goes under GROUP_ID for a group and under NUMBER otherwise. For
                // example, a group chat with target g1 sends GROUP_ID=g1.
                intent.putExtra(isGroup ? "GROUP_ID" : "NUMBER", target);
                startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            return attachments.size();
        }
    }
}
