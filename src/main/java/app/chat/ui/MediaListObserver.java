package app.chat.ui;

import d.t.z;

import java.util.List;

public final class MediaListObserver implements z {
    public final MediaLinkFragment fragment;
    public MediaListObserver(MediaLinkFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void a(Object value) {
        MediaLinkFragment fragment = this.fragment;
        // The list is replaced before notifyDataSetChanged; the whole list is redrawn.
        fragment.messages = (List) value;
        fragment.adapter.notifyDataSetChanged();
    }
}
