/*
 * Opens a link row's URL with a view intent, started from the context of the view holder's item
 * view.
 */
package app.chat.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class LinkClickListener implements View.OnClickListener {
    public final String url;
    public final MediaLinkFragment.LinkAdapter.LinkViewHolder viewHolder;
    public LinkClickListener(String url, MediaLinkFragment.LinkAdapter.LinkViewHolder holder) {
        this.url = url;
        this.viewHolder = holder;
    }
    @Override
    public final void onClick(View view) {
        RecyclerView.ViewHolder holder = this.viewHolder;
        // The action string equals Intent.ACTION_VIEW; the system chooses an app that handles the
        // parsed URI.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        try {
            // Only ActivityNotFoundException is caught; any other failure from startActivity
            // propagates.
            holder.itemView.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No installed app can open this link; ignore the tap.
        }
    }
}
