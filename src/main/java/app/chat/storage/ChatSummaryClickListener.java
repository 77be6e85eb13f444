/*
 * Opens ChatStorageDetailsActivity for the tapped chat, passing its target id as TARGET and its
 * group flag as IS_GROUP. The context is taken from the row's view at click time, so the activity
 * starts from the context that holds the list.
 */
package app.chat.storage;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elvalio.itelmobiledialer.chat.chatStorage.ChatStorageDetailsActivity;

public final class ChatSummaryClickListener implements View.OnClickListener {
    public final ChatSummaryAdapter.ChatSummaryViewHolder holder;
    public final ChatSummary summary;

    @Override
    public final void onClick(View view) {
        ChatSummaryAdapter.ChatSummaryViewHolder chatSummaryViewHolder = holder;
        ChatSummary chatSummary = summary;

        Context context = chatSummaryViewHolder.itemView.getContext();
        int i = ChatStorageDetailsActivity.initState;
        Intent intent = new Intent(context, ChatStorageDetailsActivity.class);
        intent.putExtra("TARGET", chatSummary.target);
        intent.putExtra("IS_GROUP", chatSummary.isGroup);
        context.startActivity(intent);
    }

    public ChatSummaryClickListener(ChatSummaryAdapter.ChatSummaryViewHolder chatSummaryViewHolder, ChatSummary chatSummary) {
        this.holder = chatSummaryViewHolder;
        this.summary = chatSummary;
    }
}
