/*
 * A full-screen grid of the device's images and videos, read from MediaStore through a
 * CursorLoader, with a camera tile first and the media after it, newest first. onResume restarts
 * loader 0. onCreateLoader builds the query, and onLoadFinished or onLoaderReset passes the
 * resulting cursor through setCursor into the adapter. selectedPaths starts as a copy of
 * UniqueNames.names and is shared with the row listeners and the done listener; each checkbox
 * shows whether its path is in the list. A result for request code 59 adds the new file to the
 * selection, asks the media scanner to index it and reloads the grid half a second later.
 */
package com.elvalio.itelmobiledialer.chat.chatWindow.supportiveActivities;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.customview.SquareImageView;
import com.elvalio.itelmobiledialer.util.AppLogger;

import androidx.databinding.DataBindingUtil;

import app.dialer.ui.BaseDialerActivity;
import app.dialer.ui.ToolbarHelper;
import chat.camera.listeners.UniqueNames;
import app.chat.supportive.CameraLaunchListener;
import app.chat.supportive.ImageSelectionDoneListener;
import app.chat.supportive.ImageSelectionListener;
import app.ui.binding.GroupListBaseBinding;
import com.bumptech.glide.RequestBuilder;

import java.io.File;
import java.util.ArrayList;

/**
 * The raw LoaderCallbacks type is why onLoadFinished receives an Object and casts it to a Cursor.
 */
public class FullScreenImageGalleryActivity extends BaseDialerActivity implements androidx.loader.app.LoaderManager.LoaderCallbacks {

    public GroupListBaseBinding binding;
    public GalleryAdapter galleryAdapter;
    /**
     * File paths chosen so far, used as the key for each row's checked state and for the count
     * badge.
     */
    public ArrayList<String> selectedPaths = new ArrayList<>();

    /**
     * The adapter always takes the given cursor, even a null or empty one, so an empty query
     * result clears the grid down to the camera tile.
     */
    public void setCursor(Cursor cs) {
        galleryAdapter.cursor = cs;
        galleryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadFinished(androidx.loader.content.Loader cs, Object cs2) {
        // cs2 is the Cursor produced by the CursorLoader from onCreateLoader.
        setCursor((Cursor) cs2);
    }

    @Override
    public void onLoaderReset(androidx.loader.content.Loader cs) {
        // On reset the adapter drops its cursor and falls back to showing only the camera tile.
        setCursor(null);
    }

    public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The screen, under the name the row listeners (app.chat.supportive) reach it by.
         */
        public final FullScreenImageGalleryActivity this$0 = FullScreenImageGalleryActivity.this;
        /**
         * Row 0 is the camera tile; grid item i for i of 1 or more maps to cursor row i - 1.
         */
        public Cursor cursor;

        @Override
        public int getItemCount() {
            // One extra item for the camera tile: 5 media rows give 6 items, and a null cursor
            // gives 1.
            if (cursor == null)
                return 1;
            else
                return cursor.getCount() + 1;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            GalleryViewHolder viewHolder = (GalleryViewHolder) holder;
            // Holders are recycled, so the camera tile must hide the checkbox and video badge that
            // a media row may have shown.
            if (position == 0) {
                viewHolder.selectCheckBox.setVisibility(View.GONE);
                viewHolder.previewImage.setImageResource(R.drawable.ic_camera);
                viewHolder.previewImage.setOnClickListener(new CameraLaunchListener(viewHolder));
                viewHolder.videoIndicator.setVisibility(View.GONE);
            } else {
                // Shifting by one maps grid item 1 to cursor row 0, the newest file.
                if (cursor != null && cursor.moveToPosition(position - 1)) {
                    // The DATA column is the file path; it is both the Glide source and the key
                    // for selection.
                    String paths = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
                    String mime = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE));
                    RequestBuilder request = (RequestBuilder) ((RequestBuilder) com.bumptech.glide.Glide.with(getActivity())
                            .load(paths)
                            .placeholder(R.drawable.loader_animation))
                            .centerCrop();
                    // A cross-fade replaces the loading placeholder once the file decodes; files
                    // that cannot be decoded show the invalid-image drawable.
                    com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions transition = new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions();
                    transition.crossFade();
                    ((RequestBuilder) request.transition(transition)
                            .error(R.drawable.invalid_image_file))
                            .into(viewHolder.previewImage);

                    // Any MIME type without "image", including null, gets the video badge; for
                    // example, "video/mp4" shows it and "image/jpeg" hides it.
                    if (mime != null && mime.contains("image")) {
                        //Viewing as image
                        viewHolder.videoIndicator.setVisibility(View.GONE);
                    } else {
                        //Viewing as video
                        viewHolder.videoIndicator.setVisibility(View.VISIBLE);
                    }

                    // The checked state is always set from selectedPaths, so a recycled holder
                    // never keeps the previous row's mark.
                    viewHolder.selectCheckBox.setChecked(getActivity().selectedPaths.contains(paths));
                    viewHolder.selectCheckBox.setOnCheckedChangeListener(null);
                    ImageSelectionListener listener = new ImageSelectionListener(viewHolder, paths);
                    // The checkbox and the preview share one ImageSelectionListener bound to this
                    // row's path, so a tap on either reaches the same handler.
                    viewHolder.selectCheckBox.setOnClickListener(listener);
                    viewHolder.previewImage.setOnClickListener(listener);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View holder = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_gallery_single_item, parent, false);
            return new GalleryViewHolder(holder);
        }

        private FullScreenImageGalleryActivity getActivity() {
            return FullScreenImageGalleryActivity.this;
        }

        public class GalleryViewHolder extends RecyclerView.ViewHolder {
            /**
             * The adapter, under the name the row listeners reach it by.
             */
            public final GalleryAdapter this$1 = GalleryAdapter.this;
            public SquareImageView previewImage;
            public AppCompatRadioButton selectCheckBox;
            public ImageView videoIndicator;

            public GalleryViewHolder(View itemView) {
                super(itemView);
                previewImage = itemView.findViewById(R.id.ivPreview);
                selectCheckBox = itemView.findViewById(R.id.radioButton);
                videoIndicator = itemView.findViewById(R.id.ivVideoIndicator);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 59 is handled here; all results, including this one, still reach super
        // afterwards.
        if (requestCode == 59) {
            if (resultCode == Activity.RESULT_OK) {
                // With RESULT_OK, data is read without a null check, so the launched screen must
                // return an Intent holding resultFilePath.
                final String resultFilePath = data.getStringExtra("resultFilePath");
                if (!TextUtils.isEmpty(resultFilePath)) {
                    // The scan broadcast asks MediaStore to index the new file, and the loader
                    // restart 500 ms later re-runs the query so that the file shows up as item 1.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(resultFilePath))));
                    selectedPaths.add(resultFilePath);
                    // A new selection always makes the done button grow back to full size and the
                    // badge show the new count.
                    binding.doneButton.animate().scaleY(1.0f).scaleX(1.0f).setDuration(10).start();
                    binding.countText.setText(String.valueOf(selectedPaths.size()));
                    binding.countText.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getSupportLoaderManager().restartLoader(0, null, FullScreenImageGalleryActivity.this);
                        }
                    }, 500);

                }
            } else {
                AppLogger.log(getString(R.string.cancelled));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The selection carries over from UniqueNames.names, so paths chosen earlier start out
        // checked.
        selectedPaths.addAll(new ArrayList(UniqueNames.names));
        binding = (GroupListBaseBinding) DataBindingUtil.setContentView(this, R.layout.full_screen_image_gallery_activity_layout);
        ToolbarHelper.setupToolbar(this, getString(R.string.selectFromGallery), true);
        // Three columns; SquareImageView cells keep each tile square.
        GridLayoutManager manager = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
        binding.recyclerList.setLayoutManager(manager);
        galleryAdapter = new GalleryAdapter();
        binding.recyclerList.setAdapter(galleryAdapter);
        binding.doneButton.setOnClickListener(new ImageSelectionDoneListener(this));
        // With nothing selected, the done button is shrunk to nothing and the count badge is
        // hidden; otherwise both show the current count.
        if (selectedPaths.size() == 0) {
            binding.doneButton.animate().scaleY(0.0f).scaleX(0.0f).setDuration(10).start();
            binding.countText.setText("0");
            binding.countText.setVisibility(View.GONE);
        } else {
            binding.doneButton.animate().scaleY(1.0f).scaleX(1.0f).setDuration(10).start();
            binding.countText.setText(String.valueOf(selectedPaths.size()));
        }
    }


    @Override
    public androidx.loader.content.Loader<Cursor> onCreateLoader(int id, Bundle args) {

        Uri baseUri = MediaStore.Files.getContentUri("external");
        String[] projection = new String[]{
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.DATE_ADDED,
                MediaStore.Files.FileColumns.MEDIA_TYPE,
                MediaStore.Files.FileColumns.MIME_TYPE,
                MediaStore.Files.FileColumns.TITLE,
                MediaStore.Files.FileColumns.SIZE
        };

        // The query matches rows whose media type is image or video and whose size is above zero,
        // so empty files never appear in the grid.
        String selection = "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "="
                + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                + " OR "
                + MediaStore.Files.FileColumns.MEDIA_TYPE + "="
                + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO + ")"
                + " AND (" + MediaStore.Files.FileColumns.SIZE + " > 0 )";

        // Newest first, so a file added after a camera shot lands just after the camera tile.
        String sortOrder = MediaStore.Files.FileColumns.DATE_ADDED + " DESC";

        return new androidx.loader.content.CursorLoader(this, baseUri, projection, selection, null,
                sortOrder);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        // Returns true for every item, so this screen reports all menu selections as handled, not
        // only Home.
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarting rather than initialising the loader re-runs the query on each resume, so
        // media added or removed while the screen was hidden is picked up.
        getSupportLoaderManager().restartLoader(0, null, this);
    }
}
