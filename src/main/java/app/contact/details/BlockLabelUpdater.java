/*
 * Sets a block/unblock label's text, color and left icon to match a blocked flag, as a Runnable so
 * the view update can be posted separately from the lookup that produced the flag.
 */
package app.contact.details;

import android.widget.TextView;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.Config.GuiType;

import app.chat.message.util.ChatMessageUtils;
import app.chat.message.util.ThemeConfig;

public final class BlockLabelUpdater implements Runnable {
    public final boolean blocked;
    public final TextView view;

    @Override
    public final void run() {
        if (blocked) {
            view.setText(ChatMessageUtils.getResourceString(R.string.unblock));

            // The unblock text color depends on the theme's call type: STV uses onPrimary, and any
            // other value uses brandPositive.
            if (ThemeConfig.callType == GuiType.STV) {
                view.setTextColor(ChatMessageUtils.resources.getColor(R.color.onPrimary));
            } else {
                view.setTextColor(ChatMessageUtils.resources.getColor(R.color.brandPositive));
            }

            view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_unblock, 0, 0, 0);
        } else {
            view.setText(ChatMessageUtils.getResourceString(R.string.block));
            view.setTextColor(ChatMessageUtils.resources.getColor(R.color.error));
            // Only the left drawable is set; the zeros clear the top, right and bottom ones.
            view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_block, 0, 0, 0);
        }
    }

    public BlockLabelUpdater(boolean blocked, TextView view) {
        this.blocked = blocked;
        this.view = view;
    }
}
