/*
 * On tap, asks for storage permission through the shared requester. On grant,
 * DataUsageGrantListener sends the forced single load for this message. The view's context is cast
 * to Activity, so the button has to sit in an activity-hosted view.
 */
package app.chat.viewholder;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.chat.ChatMessage;
import app.permission.StoragePermissionRequester;

import java.util.Objects;

public final class DownloadAnywayClickListener implements View.OnClickListener {
    public final DownloadAnywayViewHolder holder;

    public final ChatMessage message;

    @Override
    public final void onClick(android.view.View view) {
        // The holder is only null-checked; the grant listener built below keeps just the message.
        Objects.requireNonNull(holder);
        Context context = view.getContext();
        StoragePermissionRequester instance = StoragePermissionRequester.getInstance(context);
        Activity activity = (Activity) context;
        DataUsageGrantListener dataUsageGrantListener = new DataUsageGrantListener(holder, message);
        instance.requestPermission(activity, dataUsageGrantListener);
    }

    public DownloadAnywayClickListener(DownloadAnywayViewHolder holder, ChatMessage message) {
        this.holder = holder;
        this.message = message;
    }
}
