/*
 * Shows a single local image file full-screen, but only after storage permission is granted. The
 * window is made title-less and fullscreen at once, while inflating the layout and loading the
 * file both wait for the grant callback. On grant it loads the file with Glide without disk
 * caching, showing a broken-file icon on error. Tapping the image closes the preview and a
 * separate button opens the file elsewhere. It then broadcasts an intent and posts a chat event
 * reporting that permission was granted. A refusal finishes the activity.
 */
package com.elvalio.itelmobiledialer.chat.preview;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.chat.chatWindow.bridge.ChatWindowEvent;

import app.chat.message.util.ChatMessageUtils;
import app.dialer.ui.AppContextHolder;
import app.dialer.ui.BaseDialerActivity;
import app.permission.PermissionListener;
import app.permission.StoragePermissionRequester;
import app.broadcast.BroadcastSender;
import app.chat.preview.ui.CloseClickListener;
import app.chat.preview.ui.OpenWithClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

public class ImagePreviewActivity extends BaseDialerActivity {
    public ImageView imageView;
    public String filePath = "";

    public static final int INITIAL_INDEX = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature before any content view is set, so it runs here
        // rather than inside the callback that calls setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        StoragePermissionRequester requester = StoragePermissionRequester.getInstance(this);
        requester.requestPermission(this, new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                setContentView(R.layout.activity_image_dialog);

                Bundle extras = getIntent().getExtras();
                if (extras != null) {
                    // getString returns null when the key is missing, which takes the finish
                    // branch below. If there are no extras at all, filePath keeps its empty
                    // default, which is not null, so a load is still attempted.
                    filePath = extras.getString("FILE_PATH");
                }

                imageView = findViewById(R.id.image_view);
                if (filePath != null) {
                    File imageFile = new File(filePath);

                    RequestBuilder<Drawable> glideRequest = Glide.with(AppContextHolder.getInstance().context).asDrawable().load(imageFile);

                    com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions transitionOptions = new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions();
                    // The load below skips the disk cache (DiskCacheStrategy.NONE), so the local
                    // file is decoded again on each load.
                    transitionOptions.crossFade();

                    ((RequestBuilder) ((RequestBuilder) glideRequest.transition(transitionOptions).diskCacheStrategy(DiskCacheStrategy.NONE)).error(R.drawable.ic_broken_file)).into(imageView);

                    imageView.setClickable(true);
                    final ImageView open_with_button = findViewById(R.id.open_with_button);
                    open_with_button.setOnClickListener(new OpenWithClickListener(ImagePreviewActivity.this));
                    imageView.setOnClickListener(new CloseClickListener(ImagePreviewActivity.this));

                } else {
                    finish();
                }

                // finish() does not leave this callback, so the broadcast and chat event are sent
                // even when the path was null.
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

    /**
     * Takes a View so it has the shape of a click handler. It simply closes the preview.
     */
    public void onClose(View view) {
        finish();
    }

}
