/*
 * A click listener that opens its url with an ACTION_VIEW intent, started from the context of the
 * holder's item view.
 */
package app.chat.viewholder;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class UrlClickListener implements View.OnClickListener {
    public final MessageViewHolder holder;
    public final String url;

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent("android.intent.action.VIEW");
        // The stored string is parsed as it is, so its scheme decides which app can handle the
        // intent.
        intent.setData(Uri.parse(url));
        holder.itemView.getContext().startActivity(intent);
    }

    public UrlClickListener(MessageViewHolder holder, String url) {
        this.holder = holder;
        this.url = url;
    }
}
