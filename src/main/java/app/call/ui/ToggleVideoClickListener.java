/*
 * Flips the activity's local video on or off, applies the new state on screen, and tells the
 * signalling server with a JSON message of type 209 that carries it.
 */
package app.call.ui;

import android.view.View;

import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.dialer.AVConferenceCallActivity;

import h.c0.e.contacts.UserSession;

import java.util.HashMap;

import org.json.JSONObject;

public final class ToggleVideoClickListener implements View.OnClickListener {
    public final AVConferenceCallActivity activity;

    public ToggleVideoClickListener(AVConferenceCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        boolean newVideoState = !activity.videoEnabled;

        // When turning video on while the local container is tagged with a different user id,
        // updateMainVideo(false) runs first.
        if (newVideoState && !activity.localHolder.container.getTag().equals(UserSession.getUserId()))
            activity.updateMainVideo(false);
        activity.applyVideoState(newVideoState);
        // videoState stores the new state as 1 or 0, which is sent as the video field while mic
        // and hold carry -1.
        activity.videoState = newVideoState? 1 : 0;
        String conferenceId = activity.conferenceId;
        String uid = activity.signallingManager.phoneNumber;
        String imei = activity.signallingManager.imei;
        int video = activity.videoState;
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("type", 209);
        map.put("uid", uid);
        // conferenceId must be numeric text. Otherwise Long.parseLong throws after the video state
        // has already changed locally, and no message is sent.
        map.put("gid", Long.parseLong(conferenceId));
        map.put("imei", imei);
        map.put("video", Integer.valueOf(video));
        map.put("mic", -1);
        map.put("hold", -1);
        final JSONObject msg = new JSONObject(map);
        // The message is sent by SendJsonRunnable through the app's Executor.
        Executor.ex(new SendJsonRunnable(activity, msg));
    }
}
