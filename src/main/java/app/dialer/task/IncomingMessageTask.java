/*
 * Creates a message log entry for an incoming message and posts the service's shared notification
 * task, unless this user was the last one notified. It fills a SessionSettings object and queues a
 * CreateMessageLogTask with it. It then copies fields from the settings into service.downloadTask
 * and posts that task on the service handler.
 */
package app.dialer.task;

import android.text.TextUtils;

import app.chat.media.ChatSessionState;
import h.c0.e.contacts.UserSession;
import app.dialer.model.SessionSettings;

import com.karumi.dexter.R;
import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.service.DialerService;

import java.text.SimpleDateFormat;

public class IncomingMessageTask implements Runnable {

    public final DialerService service;
    public final String user;
    public final String name;

    public IncomingMessageTask(DialerService service, String user, String name) {
        this.service = service;
        this.user = user;
        this.name = name;
    }

    @Override
    public void run() {
        // lastNotifiedGroup suppresses repeats: a second message from the same user does nothing
        // until a different user has been notified. The field must be non-null here.
        if(!service.lastNotifiedGroup.equals(user)){
            service.lastNotifiedGroup = user;
            SessionSettings settings = new SessionSettings();
            settings.username = user;
            // An empty or null name falls back to the app name string resource.
            settings.serverPort = TextUtils.isEmpty(name) ? service.getString(R.string.app_name) : name;
            settings.maxPriority = 3210;
            settings.lastSyncTime = System.currentTimeMillis();
            settings.startPriority = 1;
            if(ChatSessionState.matchesChatTarget(settings.serverPort,settings.serverHost,settings.sentCount)) {
                settings.defaultPriority = 0;
            }
            else {
                settings.defaultPriority = 1;
            }
            // authToken is the display name's hashCode followed by the current user name, joined
            // as text.
            settings.authToken = settings.serverPort.hashCode() + UserSession.getUserName();
            settings.serverHost = "";
            Executor.ex(new CreateMessageLogTask(settings));
            // The time uses a twelve-hour clock with an AM/PM marker, for example 09:05 PM.
            String date = (new SimpleDateFormat("hh:mm a")).format(settings.lastSyncTime).toString();
            DialerService.NotificationTask notificationTask = service.downloadTask;
            notificationTask.callerId = settings.serverPort;
            notificationTask.calleeId = settings.username;
            notificationTask.fromTag = settings.serverHost;
            notificationTask.extraText = date;
            notificationTask.callId = null;
            // downloadTask is one shared object, so each call overwrites its fields before posting
            // it again.
            notificationTask.cseq = settings.sentCount;
            service.handler.post(notificationTask);
        }
    }
}
