/*
 * Applies each new frequent-messenger list to the fragment. It hides the section when the list is
 * empty and shows it otherwise, then replaces the adapter's list and rebinds all rows. It depends
 * on the fragment's rootView and adapter being set.
 */
package dashboard.shortcut.messages;

import android.view.View;
import androidx.lifecycle.Observer;

import java.util.List;

public final class FrequentMessagesObserver implements Observer {
    public final FrequentMessagesFragment fragment;

    public FrequentMessagesObserver(FrequentMessagesFragment frequentMessagesFragment) {
        this.fragment = frequentMessagesFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        List list = (List) obj;
        // An empty list hides the whole section; the adapter is still handed the
        // empty list.
        if (list.size() == 0) {
            this.fragment.rootView.setVisibility(View.GONE);
        } else {
            this.fragment.rootView.setVisibility(View.VISIBLE);
        }
        MessageShortcutAdapter adapter = this.fragment.adapter;
        adapter.items = list;
        // On rebind, group rows are filled at once and the other rows start a name lookup.
        adapter.notifyDataSetChanged();
    }
}
