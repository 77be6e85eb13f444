/*
 * Lets the user hear a recorded voice note before deciding what to do with it. One MediaPlayer is
 * created in onCreate and released in onDestroy. togglePlay starts or stops it and keeps isPlaying
 * and the button label in step, and the completion listener resets both when the note ends. Close,
 * send and schedule go to listener classes that take this activity, and a picked schedule time
 * comes back through onTimeSelected.
 */
package com.elvalio.itelmobiledialer.chat.chatWindow.supportiveActivities;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.kloudtalk.app.R;

import java.io.IOException;

import app.chat.sendtasks.MessageSender2;
import app.chat.supportive.AudioPlayerCloseListener;
import app.chat.supportive.AudioPlayerStopListener;
import app.chat.supportive.DatePickerOpenListener;
import app.location.timepicker.TimeSelectionListener;

/**
 * Plays a recorded voice note (extra "audio_path") before it goes to the open chat: send it now,
 * schedule it for a later time, or drop it.
 */
public class AudioVisualizationPlayerActivity extends AppCompatActivity implements TimeSelectionListener {

    public MediaPlayer player;
    public boolean isPlaying;
    public String audioPath;
    public Button playButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_visualization_player);
        audioPath = getIntent().getStringExtra("audio_path");
        player = new MediaPlayer();
        // Resets the flag and label after the note plays to its end, so the next tap starts it
        // again instead of calling stop.
        player.setOnCompletionListener(mp -> {
            isPlaying = false;
            playButton.setText("Play");
        });
        playButton = findViewById(R.id.playButton);
        playButton.setOnClickListener(v -> togglePlay());
        findViewById(R.id.closeButton).setOnClickListener(new AudioPlayerCloseListener(this));
        findViewById(R.id.sendButton).setOnClickListener(new AudioPlayerStopListener(this));
        findViewById(R.id.scheduleButton).setOnClickListener(new DatePickerOpenListener(this));
    }

    public void togglePlay() {
        if (isPlaying) {
            player.stop();
            isPlaying = false;
            playButton.setText("Play");
            return;
        }
        try {
            // reset returns the player to its idle state, which setDataSource needs after an
            // earlier play or stop; prepare then loads the file synchronously before start.
            player.reset();
            player.setDataSource(audioPath);
            player.prepare();
            player.start();
            isPlaying = true;
            playButton.setText("Stop");
        } catch (IOException | RuntimeException e) {
            isPlaying = false;
        }
    }

    /**
     * The scheduled time picked in the date picker dialog.
     */
    @Override
    public void onTimeSelected(long timeMillis) {
        // Handed over as a scheduled file with an empty second argument and false; the screen
        // closes right after.
        MessageSender2.getInstance().sendScheduledFile(audioPath, "", timeMillis, false);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Frees the player's native resources; the player must not be used after this.
        player.release();
        super.onDestroy();
    }
}
