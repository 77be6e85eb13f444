/*
 * Rebuilds the picker's alphabet index each time the observed list of names changes. It writes
 * into the adapter's sectionPositions map and hands the map and the ordered section list to its
 * indexView.
 */
package contact.picker.listener;

import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

public final class ContactIndexObserver implements Observer {
    public final ContactPickerFragment owner;


    public ContactIndexObserver(ContactPickerFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object t) {
        ContactPickerAdapter adapter = owner.adapter;
        List names = (List) t;
        // Cleared first so letters from an earlier list do not keep stale positions.
        adapter.sectionPositions.clear();
        int i = 0;
        ArrayList<String> sections = new ArrayList<>();

        // Each name must be non-empty. Example: anna, Bob, alex give A at 0 and B at 1, and alex
        // is skipped because A already holds its first position.
        for (int position = 0; position < names.size(); position++) {
            String substring = ((String) names.get(position)).substring(i, 1);
            substring = substring.toUpperCase();

            if (!adapter.sectionPositions.containsKey(substring)) {
                adapter.sectionPositions.put(substring, Integer.valueOf(position));
                sections.add(substring);
            }
        }

        adapter.indexView.setItems(adapter.sectionPositions, sections);
    }
}
