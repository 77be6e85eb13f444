/*
 * Reads the chat target from the fragment arguments, sets up the file list, then either loads the
 * chat's documents or shows the permission panel. loadData picks a group or a number query on
 * MessageRepo, depending on isGroup. It observes the result with a ChatMessagesObserver, which is
 * given this fragment and bound to the view lifecycle. The inner adapter reads the fragment's
 * public messages list by position, so that list is the state the adapter shares with whatever
 * fills it.
 */
package app.chat.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;
import com.elvalio.itelmobiledialer.chat.mimeType.MimeType;
import com.kloudtalk.app.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.chat.FileOpener;
import app.chat.preview.ui.MediaItem;
import app.permission.StoragePermissionRequester;

/**
 * The documents tab of a chat's media details: the documents and audio files shared in the chat;
 * a tap opens one. Arguments: key_target (the number or group id), key_is_group. Without storage
 * access it asks for it first.
 */
public class ChatFragment extends Fragment {

    /**
     * Rows shown by the adapter; getItemCount and onBindViewHolder read it by position, so its
     * contents and the adapter's notifications have to change together.
     */
    public List<MediaItem> messages = new ArrayList<>();
    public RecyclerView.Adapter adapter;
    public View permissionView;
    /**
     * Stays null when the fragment has no arguments, and loadData then passes that null to the
     * repository query.
     */
    public String target;
    public boolean isGroup;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chat_shared_files_fragment, container, false);
        if (getArguments() != null) {
            target = getArguments().getString("key_target");
            isGroup = getArguments().getBoolean("key_is_group");
        }
        permissionView = view.findViewById(R.id.permissionView);
        // The grant button is wired even when access is already granted; the panel holding it is
        // only hidden in that case.
        view.findViewById(R.id.grantPermission).setOnClickListener(new PermissionRequestClickListener(this));
        RecyclerView list = view.findViewById(R.id.fileList);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new DocumentAdapter();
        list.setAdapter(adapter);
        // Rows load only when storage access is already granted; otherwise loadData is not called
        // here and the list stays empty.
        if (StoragePermissionRequester.getInstance(getContext()).isGranted()) {
            permissionView.setVisibility(View.GONE);
            loadData();
        } else {
            permissionView.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Must run after onCreateView, because getViewLifecycleOwner throws while the fragment has no
     * view; each call attaches one more observer.
     */
    public void loadData() {
        // Only Document and Audio are requested, so messages of other mime types never reach this
        // list.
        List<MimeType> types = Arrays.asList(MimeType.Document, MimeType.Audio);
        (isGroup ? MessageRepo.get().getImagePreviewInfoListByGroupId(target, types)
                : MessageRepo.get().getImagePreviewInfoListByNumber(target, types))
                .observe(getViewLifecycleOwner(), new ChatMessagesObserver(this));
    }

    /**
     * Rows use a bare anonymous ViewHolder, so the preview and name views are looked up by id on
     * every bind instead of being cached.
     */
    final class DocumentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_shared_file_item, parent, false);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final MediaItem item = messages.get(position);
            ImageView preview = holder.itemView.findViewById(R.id.ivFilePreview);
            TextView name = holder.itemView.findViewById(R.id.tvFileName);
            preview.setImageResource(item.mimeType == MimeType.Audio ? R.drawable.ic_audio_play : R.drawable.ic_document);
            // A null fileName shows an empty name; otherwise only the last path segment is shown,
            // so /sdcard/x/report.pdf displays as report.pdf.
            name.setText(item.fileName == null ? "" : new File(item.fileName).getName());
            // The full stored path is handed to FileOpener, not the shortened name shown in the
            // row.
            holder.itemView.setOnClickListener(v -> FileOpener.openFile(item.fileName));
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }
}
