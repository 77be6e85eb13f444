/*
 * Stores each emitted list as the media fragment's messages and refreshes its whole adapter.
 */
package app.chat.ui;

import androidx.lifecycle.Observer;

import java.util.List;

public final class MediaListObserver implements Observer {
    public final MediaLinkFragment fragment;
    public MediaListObserver(MediaLinkFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onChanged(Object value) {
        // Unchecked cast; the list object is kept as given.
        fragment.messages = (List) value;
        fragment.adapter.notifyDataSetChanged();
    }
}
