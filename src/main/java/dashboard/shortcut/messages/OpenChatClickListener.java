/*
 * Opens ChatWindowActivity for the tapped shortcut, passing its number, its group id and an
 * encryption flag of 0 as extras.
 */
package dashboard.shortcut.messages;

import android.content.Intent;
import android.view.View;

import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;

public final class OpenChatClickListener implements View.OnClickListener {
    public final MessageShortcutAdapter adapter;
    public final MessageShortcutItem item;

    public OpenChatClickListener(MessageShortcutAdapter messageShortcutAdapter, MessageShortcutItem messageShortcutItem) {
        this.adapter = messageShortcutAdapter;
        this.item = messageShortcutItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Intent intent = new Intent(this.adapter.context, ChatWindowActivity.class);
        // NEW_TASK lets the activity start from a non-Activity context. CLEAR_TOP with SINGLE_TOP
        // brings an existing chat window forward and delivers this intent to it, instead of
        // stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // A time-based action makes each intent differ from earlier ones.
        intent.setAction(Long.toString(System.currentTimeMillis()));
        intent.putExtra("KEY_NUMBER", this.item.number);
        intent.putExtra("KEY_GROUP_ID", this.item.groupId);
        intent.putExtra("KEY_IS_ENCRYPTED", 0);
        this.adapter.context.startActivity(intent);
    }
}
