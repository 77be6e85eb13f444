/*
 * Builds a list of file and caption pairs from two sources: pairs saved in the instance state,
 * then every path left in the shared UniqueNames.names, which is emptied afterwards so the same
 * files are not taken twice. With no files the screen closes at once. index marks the file shown
 * in the large preview and caption box. saveCurrentCaption copies the typed text back into the
 * list, and refreshCaptionView redraws the preview, the caption and the thumbnails. The thumbnail
 * strip reads the same list and index, and the click listeners are given this activity to act on.
 */
package com.elvalio.itelmobiledialer.chat.cameraAndImage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.kloudtalk.app.R;

import java.util.ArrayList;
import java.util.Locale;

import app.dialer.ui.BaseDialerActivity;
import chat.camera.listeners.CaptionFavoriteClickListener;
import chat.camera.listeners.CaptionItemClickListener;
import chat.camera.listeners.CaptionSendClickListener;
import chat.camera.listeners.OpenGalleryClickListener;
import chat.camera.listeners.SaveCaptionsClickListener;
import chat.camera.listeners.StringPair;
import chat.camera.listeners.UniqueNames;

/**
 * Sets a caption on each picked image or video (the paths in UniqueNames.names) before they are
 * sent to the open chat, now or at a scheduled time.
 */
public class CaptionSetterActivity extends BaseDialerActivity {

    /** Each picked file (first) with its caption (second). */
    public final ArrayList<StringPair> captions = new ArrayList<>();
    /** The file shown and captioned now. */
    public int index;

    /**
     * Keys for the saved state. Paths and captions are stored as two parallel lists in the same
     * order.
     */
    private static final String STATE_PATHS = "caption_paths";
    private static final String STATE_TEXTS = "caption_texts";
    private static final String STATE_INDEX = "caption_index";

    public ImageView previewView;
    public EditText captionInput;
    public ThumbnailAdapter thumbnailAdapter;

    /**
     * Only starts the activity. The files to caption must already be in UniqueNames.names, or the
     * screen closes during creation.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, CaptionSetterActivity.class));
    }

    public static void launch(Activity activity) {
        start(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caption_setter);
        if (savedInstanceState != null) {
            ArrayList<String> paths = savedInstanceState.getStringArrayList(STATE_PATHS);
            ArrayList<String> texts = savedInstanceState.getStringArrayList(STATE_TEXTS);
            if (paths != null && texts != null) {
                // Pairs are rebuilt up to the shorter list, so a bundle with unequal lists drops
                // the extra entries rather than failing.
                for (int i = 0; i < paths.size() && i < texts.size(); i++) {
                    captions.add(new StringPair(paths.get(i), texts.get(i)));
                }
            }
            int savedIndex = savedInstanceState.getInt(STATE_INDEX, 0);
            // A saved index outside the rebuilt list is ignored and index stays 0; for example, a
            // saved 4 with three pairs gives 0. The check runs before new files are appended, so a
            // kept index points at a restored file.
            if (savedIndex >= 0 && savedIndex < captions.size()) {
                index = savedIndex;
            }
        }
        // New files go after the restored ones, each with an empty caption, so restored positions
        // and the saved index stay valid.
        for (String path : UniqueNames.names) {
            captions.add(new StringPair(path, ""));
        }
        // Clearing the shared list hands these files over to this screen; a later start picks up
        // only files added after this point.
        UniqueNames.names.clear();
        // Closes before any view is looked up, so refreshCaptionView is never reached with an
        // empty list, where captions.get(index) would fail.
        if (captions.isEmpty()) {
            finish();
            return;
        }

        previewView = findViewById(R.id.ivCaptionPreview);
        captionInput = findViewById(R.id.etCaption);
        RecyclerView thumbnails = findViewById(R.id.rvCaptionThumbnails);
        thumbnails.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        thumbnailAdapter = new ThumbnailAdapter();
        thumbnails.setAdapter(thumbnailAdapter);

        previewView.setOnClickListener(new CaptionFavoriteClickListener(this));
        findViewById(R.id.ivSendCaptioned).setOnClickListener(new SaveCaptionsClickListener(this));
        findViewById(R.id.ivScheduleSend).setOnClickListener(new CaptionSendClickListener(this));
        findViewById(R.id.ivAddMoreMedia).setOnClickListener(new OpenGalleryClickListener(this));
        // Shows the file at index, which is 0 unless a valid saved index was restored.
        refreshCaptionView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The caption box's text goes into the list first, so an unsaved edit on the current file
        // survives re-creation.
        saveCurrentCaption();
        ArrayList<String> paths = new ArrayList<>();
        ArrayList<String> texts = new ArrayList<>();
        for (StringPair pair : captions) {
            paths.add(pair.first);
            texts.add(pair.second);
        }
        outState.putStringArrayList(STATE_PATHS, paths);
        outState.putStringArrayList(STATE_TEXTS, texts);
        outState.putInt(STATE_INDEX, index);
    }

    public boolean isVideoFile(String path) {
        // A null path counts as not a video. Matching is on the lowercased ending only, so
        // "CLIP.MP4" is a video and "clip.mp4.jpg" is not.
        String name = path == null ? "" : path.toLowerCase(Locale.ENGLISH);
        return name.endsWith(".mp4") || name.endsWith(".3gp") || name.endsWith(".mkv")
                || name.endsWith(".webm") || name.endsWith(".mov") || name.endsWith(".avi");
    }

    /** Keeps the typed caption on the file shown now. */
    public void saveCurrentCaption() {
        // With an empty list (the screen closing in onCreate), the check also keeps captionInput,
        // still unset then, from being read.
        if (index >= 0 && index < captions.size()) {
            captions.get(index).second = captionInput.getText().toString();
        }
    }

    /** Shows the file at index with its caption. */
    public void refreshCaptionView() {
        // setText below replaces the box's content, so text typed for the previous file is lost
        // unless saveCurrentCaption ran before index changed.
        StringPair current = captions.get(index);
        Glide.with(this).load(current.first).into(previewView);
        captionInput.setText(current.second);
        // Redraws every thumbnail so the radio mark moves to the new index.
        thumbnailAdapter.notifyDataSetChanged();
    }

    /**
     * Reads captions and index straight from the activity, so any change to them shows only after
     * notifyDataSetChanged, which refreshCaptionView calls.
     */
    public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ViewHolder> {
        public final CaptionSetterActivity outer = CaptionSetterActivity.this;

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.image_gallery_single_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            String path = captions.get(position).first;
            Glide.with(outer).load(path).centerCrop().into(holder.thumbnail);
            holder.selected.setChecked(position == index);
            // The radio button only shows the selection; it is made unclickable so taps reach the
            // item's listener.
            holder.selected.setClickable(false);
            holder.videoIndicator.setVisibility(isVideoFile(path) ? View.VISIBLE : View.GONE);
            // A new listener is made on every bind, carrying the position this holder was bound
            // at.
            holder.itemView.setOnClickListener(new CaptionItemClickListener(holder, position));
        }

        @Override
        public int getItemCount() {
            return captions.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public final ThumbnailAdapter outer = ThumbnailAdapter.this;
            public final ImageView thumbnail;
            public final androidx.appcompat.widget.AppCompatRadioButton selected;
            public final ImageView videoIndicator;

            public ViewHolder(View itemView) {
                super(itemView);
                thumbnail = itemView.findViewById(R.id.ivPreview);
                selected = itemView.findViewById(R.id.radioButton);
                videoIndicator = itemView.findViewById(R.id.ivVideoIndicator);
            }
        }
    }
}
