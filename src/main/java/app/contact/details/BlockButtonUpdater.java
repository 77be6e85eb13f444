/*
 * Sets a block toggle button's label, text colour and left icon to match a blocked flag, as a
 * Runnable so the caller can post it to run later. When blocked is true it shows the unblock label
 * and icon. When it is false it shows the block label and icon in the error colour.
 */
package app.contact.details;

import android.widget.TextView;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.Config.GuiType;

import app.chat.message.util.ChatMessageUtils;
import app.chat.message.util.ThemeConfig;

public final class BlockButtonUpdater implements Runnable{

    public final boolean blocked;
    public final TextView button;

    public BlockButtonUpdater(boolean block, TextView view) {
        this.blocked = block;
        this.button = view;
    }

    @Override
    public final void run() {
        if (this.blocked) {
            this.button.setText(ChatMessageUtils.getResourceString(R.string.unblock));

            // The colour for the unblock state depends on the theme's call type: GuiType.STV uses
            // onPrimary, and every other type uses brandPositive.
            if (ThemeConfig.callType == GuiType.STV) {
                this.button.setTextColor(ChatMessageUtils.resources.getColor(R.color.onPrimary));
            } else {
                this.button.setTextColor(ChatMessageUtils.resources.getColor(R.color.brandPositive));
            }

            // Only the left drawable is set; passing 0 for the other three clears any top, right
            // or bottom icon.
            this.button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_unblock, 0, 0, 0);
        } else {
            this.button.setText(ChatMessageUtils.getResourceString(R.string.block));
            this.button.setTextColor(ChatMessageUtils.resources.getColor(R.color.error));
            this.button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_block, 0, 0, 0);
        }
    }
}
