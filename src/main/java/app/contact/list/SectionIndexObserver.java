/*
 * Rebuilds the adapter's alphabet index from a list of name strings. It fills a map from each
 * letter to its first position and an ordered list of letters, hands both to the index view, then
 * redraws the list.
 */
package app.contact.list;

import android.text.TextUtils;

import app.contact.model.ContactListAdapter;

import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

public final class SectionIndexObserver implements Observer {
  public final ContactListFragment fragment;

  public SectionIndexObserver(
      ContactListFragment fragment
  ) {
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(Object value) {
    List list = (List) value;
    ContactListAdapter adapter = fragment.adapter;
    // Cleared first so that letters from the previous list do not survive.
    adapter.alphabetPositions.clear();
    ArrayList<String> sections = new ArrayList<>();
    // remember the first position of every initial letter
    for (int i = 0; i < list.size(); i++) {
      // Empty or null entries are skipped but still count as positions. For ["alice", "", "Bob",
      // "anna"], the map gets A→0 and B→2, and the sections are [A, B].
      if (!TextUtils.isEmpty((CharSequence) list.get(i))) {
        String letter = ((String) list.get(i)).substring(0, 1).toUpperCase();
        if (!adapter.alphabetPositions.containsKey(letter)) {
          adapter.alphabetPositions.put(letter, i);
          sections.add(letter);
        }
      }
    }
    adapter.indexView.setItems(adapter.alphabetPositions, sections);
    adapter.notifyDataSetChanged();
  }
}
