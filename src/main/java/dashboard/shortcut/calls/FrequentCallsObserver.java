package dashboard.shortcut.calls;

import androidx.lifecycle.Observer;

import java.util.List;

public final class FrequentCallsObserver implements Observer {
    public final FrequentCallsFragment fragment;

    public FrequentCallsObserver(FrequentCallsFragment fragment) {
        this.fragment = fragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        List list = (List) obj;
        // An empty list hides the whole section (8 is View.GONE); the adapter is still given the
        // empty list.
        if (list.size() == 0) {
            this.fragment.rootView.setVisibility(8);
        } else {
            this.fragment.rootView.setVisibility(0);
        }
        CallShortcutAdapter adapter = this.fragment.adapter;
        adapter.items = list;
        adapter.notifyDataSetChanged();
    }
}
