/*
 * Reacts to each new paged contact list for a ContactListFragment. It writes the count header,
 * hides the progress bar, hands the list to the adapter, and switches between the list and the
 * empty-state header. It reads the fragment's contactType and current query on every change.
 */
package app.contact.list;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.paging.PagedList;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.contact.list.ContactType;

import androidx.lifecycle.Observer;

public final class ContactsObserver implements Observer {
  public final ContactListFragment fragment;

  public ContactsObserver(
      ContactListFragment fragment
  ) {
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(Object value) {
    PagedList list = (PagedList) value;
    // The plural text is used only above one, so 0 and 1 take the singular format and 5 takes the
    // plural.
    String format = fragment.getString(list.size() > 1 ? R.string.num_contacts : R.string.num_contact);
    fragment.binding.tvHeader.setText(String.format(format, list.size()));
    fragment.binding.progressBar.setVisibility(View.GONE);
    // A dial pad list with no query typed submits null, so the adapter shows nothing while the
    // count text still reflects the loaded list. The check is repeated below to keep the count
    // header hidden in that case.
    if (fragment.contactType == ContactType.DIAL_PAD && TextUtils.isEmpty(fragment.query)) {
      fragment.adapter.submitList(null);
    } else {
      fragment.adapter.submitList(list);
    }
    if (list.size() == 0) {
      fragment.binding.header.getRoot().setVisibility(View.VISIBLE);
      TextView emptyMessage = fragment.binding.header.emptyText;
      // the empty state depends on the kind of list shown
      switch (fragment.contactType.ordinal()) {
        // Cases follow the enum's declaration order. The first two show the add button, which
        // opens directory search with the current query, and leave the empty text unchanged.
        // Orders 2 and 3 show the image with the favourite or blocked message.
        case 0:
        case 1:
          fragment.binding.header.addButton.setVisibility(View.VISIBLE);
          fragment.binding.header.emptyImage.setVisibility(View.GONE);
          fragment.binding.header.addButton.setOnClickListener(new DirectorySearchClickListener(fragment));
          break;
        case 2:
          fragment.binding.header.addButton.setVisibility(View.GONE);
          fragment.binding.header.emptyImage.setVisibility(View.VISIBLE);
          emptyMessage.setText(R.string.no_favourite_contact_found);
          break;
        case 3:
          fragment.binding.header.addButton.setVisibility(View.GONE);
          fragment.binding.header.emptyImage.setVisibility(View.VISIBLE);
          emptyMessage.setText(R.string.no_blocked_contact_found);
          break;
      }
      // The count header is hidden whenever the list is empty.
      fragment.binding.tvHeader.setVisibility(View.GONE);
    } else {
      fragment.binding.header.getRoot().setVisibility(View.GONE);
      if (fragment.contactType == ContactType.DIAL_PAD && TextUtils.isEmpty(fragment.query)) {
        fragment.binding.tvHeader.setVisibility(View.GONE);
      } else {
        fragment.binding.tvHeader.setVisibility(View.VISIBLE);
      }
    }
  }
}
