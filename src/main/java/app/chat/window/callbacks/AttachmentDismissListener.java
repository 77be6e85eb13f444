package app.chat.window.callbacks;

import android.widget.ImageView;
import android.widget.PopupWindow;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;

public final class AttachmentDismissListener implements PopupWindow.OnDismissListener {
    public final ChatWindowActivity activity;

    public AttachmentDismissListener(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        ((ImageView) activity.attachmentButton).setImageResource(R.drawable.ic_attachment);
        activity.attachmentPopup = null;
        activity.attachmentButton.setActivated(false);
    }
}
