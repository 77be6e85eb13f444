/*
 * Brings the web socket signalling connection up or registers on it again. After checking the
 * network, the stored credentials and that web socket IM is enabled, it stores the shared manager
 * in DialerService.webSocketManager and acts on the manager's static connection state. A NEW or
 * CLOSED connection is connected to the provider's IM server. A CONNECTED one is registered again
 * with the user id, device id and password.
 */
package app.dialer.task;

import android.text.TextUtils;
import android.util.Log;

import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.util.AppIconNotification;
import com.elvalio.itelmobiledialer.websocket.WebSocketSignallingManager;

import app.contacts.NetUtils;
import h.c0.e.contacts.UserSession;
import app.dialer.ui.AppUtils;

public final class WebSocketConnectTask implements Runnable {
    public final DialerService service;

    public WebSocketConnectTask(DialerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (!AppUtils.isNetworkConnected(service)) return;

        String userId = UserSession.getUserId();
        String passwd = UserSession.getPassword();

        // Both user id and password must be non-empty; if either is missing the task ends before
        // any connection attempt.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(passwd)) return;

        if (!SIPProvider.getInstance().isWebSocketIMEnabled()) return;

        Log.w("DialerService", "in video call manager connect");
        DialerService.webSocketManager = WebSocketSignallingManager.getInstance(service.handler, service.socketListener, UserSession.getUserId(), UserSession.getPassword());
        try {
            if (WebSocketSignallingManager.connectionState == WebSocketSignallingManager.WebSocketConnectionState.NEW || WebSocketSignallingManager.connectionState == WebSocketSignallingManager.WebSocketConnectionState.CLOSED) {
                // The static device id and the HTTP client setup are both done ahead of connect on
                // each fresh attempt.
                WebSocketSignallingManager.imei = NetUtils.getUniqueId(service);
                AppIconNotification.setupHttpClient(DialerService.webSocketManager.httpClient);
                DialerService.webSocketManager.connect(SIPProvider.getInstance().imServerInfo.toString());
            } else if (WebSocketSignallingManager.connectionState == WebSocketSignallingManager.WebSocketConnectionState.CONNECTED) {
                DialerService.webSocketManager.register2(UserSession.getUserId(), NetUtils.getUniqueId(service), UserSession.getPassword());
            }
            // Any other state: the connection is under way, nothing more to do.
        } catch (Exception e) {
            // Exceptions from these calls are printed and not rethrown, so the task ends normally.
            e.printStackTrace();
        }
    }
}
