/*
 * When the permission is granted, broadcasts the data-usage intent with load type
 * LOAD_SINGLE_FORCED and the message's caller id. The holder argument is not kept, and rejection
 * does nothing.
 */
package app.chat.viewholder;

import android.content.Intent;

import com.elvalio.itelmobiledialer.account.extras.DataUsageRestrictedFileLoadType;

import app.broadcast.BroadcastSender;
import app.chat.ChatMessage;
import app.permission.PermissionListener;

public class DataUsageGrantListener implements PermissionListener {
    public final ChatMessage message;

    public DataUsageGrantListener(DownloadAnywayViewHolder holder, ChatMessage message) {
        this.message = message;
    }

    @Override
    public void onPermissionGranted() {
        Intent intent = new Intent("com.elvalio.itelmobiledialer.datausageintent");
        intent.putExtra("loading_type", DataUsageRestrictedFileLoadType.LOAD_SINGLE_FORCED);
        intent.putExtra("caller_id", message.callerId);
        BroadcastSender.send(intent);
    }

    @Override
    public void onPermissionRejected() {
    }
}
