/*
 * Tap handler for a message text. While any message is selected, the tap only toggles this
 * message's selection. Otherwise, and only if the holder's contact name view is not GONE, it marks
 * the label as opened in DownloadManager and opens the text with FileOpener using the app context.
 */
package app.chat.viewholder;

import android.view.View;

import app.chat.ChatMessage;
import app.chat.FileOpener;
import app.chat.media.DownloadManager;
import chat.messageops.MessageSelection;
import app.dialer.ui.AppContextHolder;

public final class TextActionClickListener implements View.OnClickListener
{
    public final ContactViewHolder adapter;

    public final ChatMessage message;

    public final String label;

    public final String text;


    public TextActionClickListener(final ContactViewHolder adapter, final ChatMessage message, final String label, final String text)
    {
        this.adapter = adapter;
        this.message = message;
        this.label = label;
        this.text = text;
    }

    @Override
    public final void onClick(final View v)
    {
        // Selection mode takes priority, so taps grow or shrink the selection instead of opening
        // anything.
        if (MessageSelection.hasSelection)
        {
            MessageSelection.toggleSelection(message);
        } else if (adapter.contactName.getVisibility() != View.GONE)
        {
            DownloadManager.getInstance().markOpened(label);
            FileOpener.open(AppContextHolder.getInstance().context, text);
        }
    }
}
