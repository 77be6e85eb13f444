package app.chat.ui;

import d.t.z;

import java.util.List;

public final class AttachmentListObserver implements z {
    public final AttachmentFragment fragment;
    public AttachmentListObserver(AttachmentFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void a(Object value) {
        AttachmentFragment fragment = this.fragment;
        // The list is replaced before notifyDataSetChanged; the whole list is redrawn.
        fragment.attachments = (List) value;
        fragment.adapter.notifyDataSetChanged();
    }
}
