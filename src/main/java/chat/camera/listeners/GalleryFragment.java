/*
 * Shows the device's images and videos in a three-column grid whose first cell is a camera tile,
 * and tracks up to ten picked file paths in selectedPaths. A CursorLoader, restarted on every
 * resume, queries the media store and hands its cursor to the adapter through setCursor. Tapping a
 * thumbnail runs ImageSelectListener, which toggles the path and updates the next button and
 * counter. The camera tile starts a permission chain that ends in a capture activity, whose file
 * returns through onActivityResult. When the host activity is a MessageListener, a picked or
 * captured path goes straight to it instead of being collected.
 */
package chat.camera.listeners;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.chat.cameraAndImage.CaptionSetterActivity;
import com.elvalio.itelmobiledialer.customview.SquareImageView;
import com.elvalio.itelmobiledialer.util.AppLogger;

import app.player.MessageListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public class GalleryFragment extends Fragment implements androidx.loader.app.LoaderManager.LoaderCallbacks {
    /**
     * Adapter position of the camera tile; cursor rows follow it, shifted by one.
     */
    public final static int initialPosition = 0;
    public GalleryAdapter adapter;
    public ImageView nextButton;
    public TextView countText;
    /**
     * Shared with ImageSelectListener and SendClickListener, which add, remove and read paths; it
     * may start filled from the fragment arguments.
     */
    public final ArrayList<String> selectedPaths = new ArrayList<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 55 is the request code CameraLaunchPermissionListener uses when it starts the capture
        // activity.
        if (requestCode == 55) {
            if (resultCode == Activity.RESULT_OK) {
                String resultFilePath = data.getStringExtra("resultFilePath");

                if (!TextUtils.isEmpty(resultFilePath)) {
                    // Integer division by 1048576 (1024 × 1024) gives whole mebibytes rounded
                    // down. So 524,287,999 bytes gives 499 and passes, while 524,288,000 gives 500
                    // and is rejected.
                    String value = String.valueOf(new File(resultFilePath).length() / 1048576);

                    if (Long.parseLong(value) < 500) {
                        if (getActivity() instanceof MessageListener) {
                            ((MessageListener) getActivity()).onMessage(resultFilePath);
                        } else {
                            // Asks the media scanner to index the new file, so later media store
                            // queries can list it in the grid.
                            Objects.requireNonNull(getActivity()).sendBroadcast(
                                    new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                            Uri.fromFile(new File(resultFilePath))));
                            // The captured file joins any paths already picked in the grid, and
                            // the whole set goes to the caption screen.
                            selectedPaths.add(resultFilePath);

                            if (selectedPaths.size() > 0) {
                                for (String path : selectedPaths) {
                                    UniqueNames.addIfAbsent(path);
                                }

                                CaptionSetterActivity.launch(getActivity());
                            }
                        }
                    } else {
                        AppLogger.showMessage(getString(R.string.too_big_file));
                    }
                }
            } else {
                // Any result code other than RESULT_OK, including a cancelled capture, shows the
                // cancelled message.
                AppLogger.showMessage(getString(R.string.cancelled));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preselected paths passed in the arguments are added before onCreateView runs, so the
        // counter and next button start out showing them.
        if (getArguments() != null && getArguments().containsKey("KEY_ALREADY_SELECTED_FILE_PATHS")) {
            this.selectedPaths
                    .addAll(Objects.requireNonNull(getArguments().getStringArrayList("KEY_ALREADY_SELECTED_FILE_PATHS")));
        }
    }

    @Override
    public androidx.loader.content.Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Queries the external files table for id, path, date, media type, MIME type, title and
        // size.
        Uri uri = MediaStore.Files.getContentUri("external");
        String[] projection =
                {MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA,
                        MediaStore.Files.FileColumns.DATE_ADDED, MediaStore.Files.FileColumns.MEDIA_TYPE,
                        MediaStore.Files.FileColumns.MIME_TYPE, MediaStore.Files.FileColumns.TITLE,
                        MediaStore.Files.FileColumns.SIZE};
        // Keeps only images and videos whose size is above zero; empty entries are left out.
        String selection = "(" + MediaStore.Files.FileColumns.MEDIA_TYPE
                + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                + " OR " + MediaStore.Files.FileColumns.MEDIA_TYPE
                + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
                + ") AND (" + MediaStore.Files.FileColumns.SIZE + " > 0 )";

        // Newest first, so the most recently added file sits right after the camera tile.
        String orderBy = MediaStore.Files.FileColumns.DATE_ADDED + " DESC";

        // requireNonNull throws at once if the fragment is not attached to an activity.
        return new androidx.loader.content.CursorLoader(Objects.requireNonNull(getActivity()), uri, projection,
                selection, null, orderBy);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.image_gallery_layout, container, false);
        RecyclerView recyclerView = root.findViewById(R.id.recyclerView);
        // Three columns, laid out vertically, not reversed.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3, RecyclerView.VERTICAL
                , false);
        recyclerView.setLayoutManager(layoutManager);
        this.adapter = new GalleryAdapter();
        recyclerView.setAdapter(adapter);
        this.nextButton = root.findViewById(R.id.ivNext);
        this.countText = root.findViewById(R.id.tvCount);
        this.nextButton.setOnClickListener(new SendClickListener(this));
        // Hidden at start by scaling to 0, unless preselected paths exist; the counter shows
        // their number.
        float startScale = selectedPaths.isEmpty() ? 0f : 1f;
        this.nextButton.animate().scaleY(startScale).scaleX(startScale).setDuration(10).start();
        this.countText.animate().scaleY(startScale).scaleX(startScale).setDuration(10).start();
        this.countText.setText(String.valueOf(selectedPaths.size()));
        return root;
    }

    @Override
    public void onLoaderReset(androidx.loader.content.Loader loader) {

    }

    @Override
    public void onLoadFinished(androidx.loader.content.Loader loader, Object data) {
        // Casts the loader's result to the Cursor produced by onCreateLoader.
        setCursor((Cursor) data);
    }

    /**
     * A null cursor is ignored, and the previous cursor stays bound.
     */
    public void setCursor(Cursor data) {
        if (data != null) {
            this.adapter.cursor = data;
            // Every row is rebound because the item count and each row's position depend on the
            // cursor.
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarting rather than initialising the loader reruns the query on each resume, so media
        // added while the fragment was away, such as a capture, shows up.
        getLoaderManager().restartLoader(0, null, this);
    }

    /**
     * Binds one camera tile at position 0 followed by one cell per cursor row.
     */
    public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Cursor cursor;

        @Override
        public int getItemCount() {
            if (cursor == null) {
                // Without a cursor only the camera tile is shown; a cursor of ten rows gives a
                // count of eleven.
                return 1;
            }
            return cursor.getCount() + 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_gallery_single_item, parent, false);
            return new GalleryItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            GalleryItemViewHolder holder = ((GalleryItemViewHolder) viewHolder);
            // The camera tile hides the selection and video markers and opens the permission chain
            // on tap.
            if (position == initialPosition) {
                holder.selectCheckBox.setVisibility(View.GONE);
                holder.thumbnail.setImageResource(R.drawable.ic_camera_alt);
                holder.thumbnail.setOnClickListener(new GalleryCameraClickListener(holder));
                holder.videoIndicator.setVisibility(View.GONE);
            } else {
                if (cursor != null) {
                    // Shifts past the camera tile, so position 3 reads cursor row 2. A failed move
                    // leaves the recycled holder as it was.
                    if (cursor.moveToPosition(position - 1)) {
                        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
                        String type = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE));

                        // Glide loads the file path center-cropped, first showing a thumbnail at
                        // 0.2 of full size, then cross-fading in; an error drawable appears if
                        // loading fails.
                        com.bumptech.glide.RequestBuilder<Drawable> request = (com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(holder.itemView.getContext())
                                .load(path)
                                .centerCrop();

                        com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions factory = new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions();
                        factory.crossFade();

                        ((com.bumptech.glide.RequestBuilder) request.transition(factory).thumbnail(0.2f).error(R.drawable.invalid_image_file))
                                .into(holder.thumbnail);

                        // Any MIME type without the text image, such as video/mp4, shows the video
                        // marker.
                        if (type.contains("image")) {
                            holder.videoIndicator.setVisibility(View.GONE);
                        } else {
                            holder.videoIndicator.setVisibility(View.VISIBLE);
                        }

                        // The checked state is rebuilt from selectedPaths on each bind because
                        // holders are recycled. The radio button itself ignores taps, so only the
                        // thumbnail listener changes the selection.
                        holder.selectCheckBox.setChecked(getFragment().selectedPaths.contains(path));
                        holder.selectCheckBox.setClickable(false);

                        // A new listener on each bind ties the tap to this row's current path.
                        holder.thumbnail.setOnClickListener(new ImageSelectListener(holder, path));
                    }
                }
            }
        }

        GalleryFragment getFragment() {
            return GalleryFragment.this;
        }


        /**
         * Holds one grid cell's views, looked up once when the cell is inflated.
         */
        public class GalleryItemViewHolder extends RecyclerView.ViewHolder {
            public SquareImageView thumbnail;
            public AppCompatRadioButton selectCheckBox;
            public ImageView videoIndicator;
            // Enclosing adapter, used by the click listeners to reach the fragment
            final GalleryAdapter outerAdapter = GalleryAdapter.this;

            public GalleryItemViewHolder(View itemView) {
                super(itemView);
                this.thumbnail = itemView.findViewById(R.id.ivPreview);
                this.selectCheckBox = itemView.findViewById(R.id.radioButton);
                this.videoIndicator = itemView.findViewById(R.id.ivVideoIndicator);
            }
        }
    }
}
