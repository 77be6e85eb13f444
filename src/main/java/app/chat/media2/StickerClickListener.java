/*
 * Sends a tapped static sticker as a text message, wrapping its name as static_sticker:{{name}}; a
 * sticker named smile sends static_sticker:{{smile}}.
 */
package app.chat.media2;

import android.view.View;

import app.chat.sendtasks.MessageSender2;

public final class StickerClickListener implements View.OnClickListener {

    public final StickerFragment.StickerItem item;

    public StickerClickListener(StickerFragment.StickerItem stickerItem) {
        this.item = stickerItem;
    }

    @Override
    public final void onClick(View view) {
        MessageSender2.getInstance().sendText("static_sticker:{{" + item.name + "}}");
    }
}
