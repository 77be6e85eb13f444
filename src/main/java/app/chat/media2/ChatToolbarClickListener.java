/*
 * Routes taps on the chat media toolbar to the host activity. Each of four view ids maps to one
 * request type passed to owner.activity.handleRequest. The emoji tap also flips the label text
 * between the emoji and keyboard strings.
 */
package app.chat.media2;

import android.view.View;
import android.widget.TextView;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.interfaces.Controllable;

public final class ChatToolbarClickListener implements View.OnClickListener {

    public final EmojiStickerFragment owner;
    public final TextView label;

    public ChatToolbarClickListener(final EmojiStickerFragment owner,
                                    final TextView label) {
        this.owner = owner;
        this.label = label;
    }

    @Override
    public void onClick(View view) {
        // With no activity attached there is nowhere to forward the request, so the tap is
        // dropped, label toggle included.
        if (this.owner.activity == null) {
            return;
        }

        int id = view.getId();

        if (id == R.id.tvEmoji) {
            // The check compares against the localized emoji string, so a label holding any other
            // text switches to the emoji string.
            if (this.label.getText().toString().equals(this.owner.getString(R.string.emoji))) {
                this.label.setText(this.owner.getString(R.string.keyboard));
            } else {
                this.label.setText(this.owner.getString(R.string.emoji));
            }

            // This is sent on every emoji tap, whichever way the label flipped.
            this.owner.activity.handleRequest(Controllable.RequestType.ShowEmojiKeyboard);

        } else if (id == R.id.tvSticker) {
            this.owner.activity.handleRequest(Controllable.RequestType.ShowStickers);

        } else if (id == R.id.tvBSticker) {
            this.owner.activity.handleRequest(Controllable.RequestType.ShowStaticStickers);

        } else if (id == R.id.tvGIF) {
            this.owner.activity.handleRequest(Controllable.RequestType.ShowGif);
        }
    }
}
