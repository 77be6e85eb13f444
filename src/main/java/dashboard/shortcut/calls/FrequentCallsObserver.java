/*
 * Takes each new frequent-caller list, sets the section's visibility, replaces the adapter's list
 * and rebinds every row. It reads fragment.rootView and fragment.adapter, so it relies on
 * onCreateView having set both.
 */
package dashboard.shortcut.calls;

import android.view.View;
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
        // An empty list hides the whole section; the adapter is still given the
        // empty list.
        if (list.size() == 0) {
            this.fragment.rootView.setVisibility(View.GONE);
        } else {
            this.fragment.rootView.setVisibility(View.VISIBLE);
        }
        CallShortcutAdapter adapter = this.fragment.adapter;
        adapter.items = list;
        // Every visible row is rebound, so each one starts a fresh name lookup.
        adapter.notifyDataSetChanged();
    }
}
