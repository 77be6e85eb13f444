/*
 * Handles the result of a group info lookup for one user. It logs each outcome through the service
 * logger. Only when the reply carries all three end-to-end key values does it queue a task that
 * stores them for that user.
 */
package app.dialer.task;

import android.text.TextUtils;

import app.group.info.GroupInfo;
import app.group.info.GroupInfoCallback;
import app.util.text.TextHelper;

import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.service.DialerService.ServiceMessageListener;

public final class ApiResponseCallback implements GroupInfoCallback {
    public final ServiceMessageListener listener;
    public final String user;

    public ApiResponseCallback(ServiceMessageListener listener, String user) {
        this.listener = listener;
        this.user = user;
    }

    @Override
    public final void onResult(Exception exception, GroupInfo info) {
        // An exception takes precedence over any data, and nothing is stored.
        if (exception != null) {
            listener.service.dsLogger.logError(TextHelper.newBuilderWithString("api returned error ").append(exception.getLocalizedMessage()).toString());
            return;
        }
        if (info != null) {
            listener.service.dsLogger.logInfo("api returned data");
            // All three values must be non-empty; a reply missing any one of them is logged and
            // dropped.
            if (!TextUtils.isEmpty(info.buddyPublicKey) && !TextUtils.isEmpty(info.buddySeed) && !TextUtils.isEmpty(info.groupPrivateKey)) {
                listener.service.dsLogger.logInfo("api returned data for e2e. enabling chat");
                Executor.ex(new GroupKeyUpdateTask(user, info));
                return;
            } else {
                listener.service.dsLogger.logInfo("api returned data but nothing about e2e");
                return;
            }
        }
        // Reached only when both the exception and the info are null.
        listener.service.dsLogger.logError("api returned nothing");
    }
}
