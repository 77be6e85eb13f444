package dashboard.shortcut.calls;

import d.t.z;

import java.util.List;

public final class FrequentCallsObserver implements z {
    public final FrequentCallsFragment fragment;

    public FrequentCallsObserver(FrequentCallsFragment fragment) {
        this.fragment = fragment;
    }

    @Override // d.t.z
    public final void a(Object obj) {
        List list = (List) obj;
        // An empty list hides the whole section (8 is View.GONE); the adapter is still given the
        // empty list.
        if (list.size() == 0) {
            this.fragment.rootView.setVisibility(8);
        }
        CallShortcutAdapter adapter = this.fragment.adapter;
        adapter.items = list;
        adapter.notifyDataSetChanged();
    }
}
