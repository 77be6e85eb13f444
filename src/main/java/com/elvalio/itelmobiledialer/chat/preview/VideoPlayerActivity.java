/*
 * Plays a video file passed through start full screen, with the platform's playback controls, and
 * lets the user hand the file to another app. Playback starts as soon as the screen is created and
 * pauses whenever the screen leaves the foreground.
 */
package com.elvalio.itelmobiledialer.chat.preview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.kloudtalk.app.R;

import app.chat.preview.ui.OpenFileClickListener;
import app.dialer.ui.BaseDialerActivity;

/**
 * Plays a stored video (extra FILE_PATH) full screen; the corner button opens it in another app.
 */
public class VideoPlayerActivity extends BaseDialerActivity {

    public String filePath;
    public VideoView videoView;

    public static void start(Context context, String filePath) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("FILE_PATH", filePath);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        filePath = getIntent().getStringExtra("FILE_PATH");
        // Without a path the screen closes before any view is looked up, so videoView stays null,
        // which onPause allows for.
        if (filePath == null) {
            finish();
            return;
        }
        videoView = findViewById(R.id.videoView);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(filePath);
        videoView.start();
        findViewById(R.id.open_with_button).setOnClickListener(new OpenFileClickListener(this));
    }

    @Override
    public void onPause() {
        if (videoView != null) {
            videoView.pause();
        }
        // The video is paused before the platform's pause handling runs.
        super.onPause();
    }
}
