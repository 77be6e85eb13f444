/*
 * Keeps process-wide static video state and sends in-app local broadcasts asking receivers to open
 * an FFmpeg or MediaCodec decoder or to close the video activity. The encoder reads rotationMode
 * and decoderState from here on every frame, so a change takes effect on the next frame.
 */
package app.video.broadcast;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.util.text.TextHelper;

public class VideoBroadcasts {
    public static int decoderState = 0;
    public static int rotationMode = 1;
    public static int frameWidth = 1;
    public static boolean running = false;
    /**
     * Volatile so a write from one thread is seen by readers on other threads without locking.
     */
    public static volatile boolean decoderReady = false;
    public static long lastBroadcastTime = 0;

    public VideoBroadcasts() {
    }

    public static void sendOpenFfmpegDecoderBroadcast(Context context, String from) {
        Log.e("VideoParameters", "sendBroadcastToOpenFFMPEGDecoder: called from : " + from );
        Intent intent = new Intent("open_ffmpeg_decoder");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void sendOpenMediaCodecDecoderBroadcast(Context context, String from) {
        Log.e("VideoParameters", "sendBroadcastToOpenMediaCodecDecoder: called from : " + from );
        Intent intent = new Intent("open_media_codec_decoder");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void sendKillVideoActivityBroadcast(Context context, String reason) {
        // The reason is passed to TextHelper.createExtraIntent together with the action and the
        // key video_crashed.
        Intent intent = TextHelper.createExtraIntent("kill_video_activity", "video_crashed", reason);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

}
