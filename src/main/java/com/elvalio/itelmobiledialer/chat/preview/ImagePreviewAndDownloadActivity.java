/*
 * Browses the image and video messages of one chat, either a group or a single number, in a
 * full-screen preview gated by storage permission. Intent extras give the chat key and the first
 * file and caller id. On grant, a repository query for that chat is observed through
 * ImageListObserver, and gesture, video and open-with listeners are attached. showItem picks an
 * entry from the shared items list by position and then calls showPreview. showPreview loads a
 * local file with Glide, or otherwise shows a spinner or a download-anyway button depending on
 * AppUtils.isMediaAllowed.
 */
package com.elvalio.itelmobiledialer.chat.preview;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;
import com.elvalio.itelmobiledialer.chat.chatWindow.bridge.ChatWindowEvent;
import com.elvalio.itelmobiledialer.chat.mimeType.MimeType;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.LifecycleOwner;

import app.chat.message.util.ChatMessageUtils;
import app.dialer.ui.AppContextHolder;
import app.dialer.ui.BaseDialerActivity;
import app.dialer.ui.AppUtils;
import app.chat.preview.ui.DataUsageLoadClickListener;
import app.chat.preview.ui.ImageListObserver;
import app.chat.preview.ui.ImagePreviewGestureHandler;
import app.chat.preview.ui.ImagePreviewViewModel;
import app.chat.preview.ui.MediaItem;
import app.chat.preview.ui.OpenWithButtonClickListener;
import app.chat.preview.ui.VideoPlayClickListener;
import app.chat.media.DownloadManager;
import app.broadcast.BroadcastSender;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.TransitionOptions;
import app.permission.PermissionListener;
import app.permission.StoragePermissionRequester;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImagePreviewAndDownloadActivity extends BaseDialerActivity implements LifecycleOwner {
    public ImageView imageView;
    public String filePath = "";
    public String callerId = "";
    /**
     * Set only by showItem, and showPreview dereferences it, so showPreview must not run before an
     * item has been chosen.
     */
    public MediaItem currentItem;
    public View rootView;
    /**
     * Indexed by showItem; while this list is empty every showItem call does nothing.
     */
    public List<MediaItem> items = new ArrayList<>();
    public String number, groupId;
    public static final int INITIAL_INDEX = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Extras are read before asking for permission so the grant callback can use number and
        // groupId.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            filePath = extras.getString("FILE_PATH");
            callerId = extras.getString("CALLER_ID");
            number = extras.getString("NUMBER");
            groupId = extras.getString("GROUP_ID");
        }

        StoragePermissionRequester requester = StoragePermissionRequester.getInstance(this);
        requester.requestPermission(this, new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                setContentView(R.layout.activity_image_dialog);
                rootView = findViewById(R.id.root_view);
                imageView = findViewById(R.id.image_view);
                // Kept hidden until showPreview has something to draw.
                imageView.setVisibility(View.GONE);
                findViewById(R.id.video_indicator).setOnClickListener(new VideoPlayClickListener(ImagePreviewAndDownloadActivity.this));
                String key;
                boolean isGroupChat=false;
                // A non-null group id wins over the number. Otherwise the chat is looked up by
                // number.
                if (groupId != null) {
                    key = groupId;
                    isGroupChat = true;
                } else {
                    key = number;
                }


                ImagePreviewViewModel viewModel = new ViewModelProvider(ImagePreviewAndDownloadActivity.this).get(ImagePreviewViewModel.class);

                ArrayList<MimeType> mimeTypes = new ArrayList<>();
                mimeTypes.add(MimeType.Image);
                // Only image and video messages are requested, and the result is observed with
                // this activity as the lifecycle owner.
                mimeTypes.add(MimeType.Video);

                (isGroupChat ? MessageRepo.get().getImagePreviewInfoListByGroupId(key, mimeTypes)
                        : MessageRepo.get().getImagePreviewInfoListByNumber(key, mimeTypes))
                        .observe(ImagePreviewAndDownloadActivity.this, new ImageListObserver(ImagePreviewAndDownloadActivity.this));



                imageView.setOnTouchListener(new ImagePreviewGestureHandler(ImagePreviewAndDownloadActivity.this, ImagePreviewAndDownloadActivity.this));

                // The open-with button stays hidden until showPreview finds a usable file path.
                findViewById(R.id.open_with_button).setVisibility(View.GONE);

                final ImageView open_with_button = findViewById(R.id.open_with_button);
                open_with_button.setOnClickListener(new OpenWithButtonClickListener(ImagePreviewAndDownloadActivity.this));

                Intent intent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
                intent.putExtra("process_un_downlad_file_lack_of_storage_permission", true);
                BroadcastSender.send(intent);

                ChatMessageUtils.postChatEvent(ChatWindowEvent.GrantedStoragePermission);
            }

            @Override
            public void onPermissionRejected() {
                finish();
            }
        });

    }

    public void showItem(int position) {
        // Positions outside 0..size-1 are ignored and the current item stays on screen.
        if (!(position >= 0 && position < items.size())) return;
        currentItem = items.get(position);
        // Copying callerId from the chosen item makes the caller-id test in showPreview pass, so
        // for items chosen here only the number checks decide the branch.
        callerId = currentItem.callerId;
        filePath = currentItem.fileName;
        showPreview();
    }


    public void showPreview() {
        // These controls are reset on every call so they don't carry over from the previously shown
        // item.
        findViewById(R.id.open_with_button).setVisibility(View.GONE);
        findViewById(R.id.video_indicator).setVisibility(View.GONE);
        findViewById(R.id.downloadAnywayBtn).setVisibility(View.GONE);
        // Items with any of these three number values fall through to the download branch, the
        // same as a caller-id mismatch.
        if (currentItem.callerId.equals(this.callerId) && currentItem.number != 4137 && currentItem.number != 7347 && currentItem.number != 2) {
            String filePath = this.filePath;
            // A null path shows the broken-file icon directly, without starting a Glide request.
            if (filePath == null) {
                findViewById(R.id.image_preview_progress).setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageDrawable(getDrawable(R.drawable.ic_file_broken));
            } else {
                findViewById(R.id.open_with_button).setVisibility(View.VISIBLE);
                // Records in DownloadManager, by caller id, that this item was opened.
                DownloadManager.getInstance().markOpened(callerId);

                File file = new File(filePath);
                findViewById(R.id.image_preview_progress).setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);

                long size = file.length();

                // larger files are loaded at a reduced size
                float factor = 1;

                // Example: a 2 MiB file gives 1 MiB / 2 MiB = 0.5, and exactly 4 MiB gives 0.25.
                // Anything above 4 MiB is fixed at 0.25, and anything below 1 MiB, including a
                // missing file of length 0, keeps 1.
                if (size > 4 * 1024 * 1024)
                    factor = 0.25f;
                else if (size < 1 * 1024 * 1024)
                    factor = 1;
                else factor = (1024f * 1024f) / size;

                RequestBuilder<Drawable> glideRequest = Glide.with(AppContextHolder.getInstance().context).asDrawable().load(file);

                TransitionOptions transitionOptions = new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions();
                // The full image fades in over 100 ms.
                transitionOptions.transition(new com.bumptech.glide.request.transition.DrawableCrossFadeFactory.Builder(100).build());
                RequestBuilder builder = (RequestBuilder) glideRequest.transition(transitionOptions).error(R.drawable.ic_file_broken);
                // thumbnail(factor) loads a copy at that fraction of the target size alongside the
                // full request, and the broken-file icon is used on error.
                builder.thumbnail(factor).into(imageView);
                // The video indicator is revealed only for video items, since the reset at the top
                // of this method hid it.
                if (currentItem.mimeType == MimeType.Video) {
                    findViewById(R.id.video_indicator).setVisibility(View.VISIBLE);
                }
            }
        } else {
            // When media loading is allowed only a spinner appears. Otherwise the download-anyway
            // button is shown, and its listener is given the button itself.
            if (AppUtils.isMediaAllowed(ImagePreviewAndDownloadActivity.this)) {
                findViewById(R.id.image_preview_progress).setVisibility(View.VISIBLE);
            } else {
                Button btn = findViewById(R.id.downloadAnywayBtn);
                btn.setVisibility(View.VISIBLE);
                btn.setOnClickListener(new DataUsageLoadClickListener(ImagePreviewAndDownloadActivity.this, btn));
            }
        }

    }

    /**
     * Takes a View so it has the shape of a click handler, and closes the preview.
     */
    public void onClose(View view) {
        finish();
    }
}
