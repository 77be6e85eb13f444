/*
 * Click handler that requests storage permission from the tapped view's Activity. The result goes
 * to a DownloadPermissionListener built from the holder, the message and that Activity.
 */
package app.chat.viewholder;

import android.app.Activity;
import android.view.View;

import app.chat.ChatMessage;
import app.permission.StoragePermissionRequester;

public final class PermissionClickListener implements View.OnClickListener
{
    public final ContactViewHolder adapter;

    public final ChatMessage message;

    public PermissionClickListener(final ContactViewHolder adapter, final ChatMessage message)
    {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public final void onClick(final View v) {
        // The cast requires the clicked view to be hosted in an Activity, or it throws.
        final Activity context = (Activity) v.getContext();
        StoragePermissionRequester.getInstance(context).requestPermission(context, new DownloadPermissionListener(adapter, message, context));
    }
}
