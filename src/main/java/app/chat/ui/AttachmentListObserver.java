/*
 * Replaces the attachment fragment's list with each emitted value and redraws its whole adapter.
 */
package app.chat.ui;

import androidx.lifecycle.Observer;

import java.util.List;

public final class AttachmentListObserver implements Observer {
    public final AttachmentFragment fragment;
    public AttachmentListObserver(AttachmentFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onChanged(Object value) {
        // Unchecked cast; the emitted list is stored as given, not copied.
        fragment.attachments = (List) value;
        fragment.adapter.notifyDataSetChanged();
    }
}
