/*
 * Turns one loaded page of contact responses into ContactItem rows for the paged lists. Any
 * contact whose processed number the data source already holds in getNumbers() is left out.
 * Section headers are worked out per page from a set of letters already seen. hideRepeatedHeader
 * later corrects headers across page boundaries when adapters bind rows.
 */
package app.contact.list;

import android.text.TextUtils;
import android.view.View;

import androidx.paging.PagedList;

import app.chat.media.AppUtils;
import app.chat.message.util.AppConfig;
import app.chat.message.util.SignUpConfig;
import app.contact.model.ContactResponse;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.Config.DialerType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class ContactItemMapper implements androidx.arch.core.util.Function<List<ContactResponse>, List<ContactItem>> {
  public final ContactListDataSource viewModel;

  public ContactItemMapper(
      ContactListDataSource viewModel
  ) {
    this.viewModel = viewModel;
  }

  @Override
  public final List<ContactItem> apply(List<ContactResponse> value) {
    List list = (List) value;
    HashSet<Character> sectionLetters = new HashSet<>();
    ArrayList<ContactItem> items = new ArrayList<>();
    for (int i = 0; i < list.size(); i++) {
      ContactResponse response = (ContactResponse) list.get(i);
      String sortName;
      if (TextUtils.isEmpty(TextUtils.isEmpty(response.name) ? response.number : response.name)) {
        sortName = response.processedNumber;
      } else {
        sortName = response.name;
      }
      // A response whose processed number appears in the data source's number list is skipped
      // entirely and produces no row.
      if (!viewModel.getNumbers().contains(response.processedNumber)) {
        // the first contact of each letter in the page shows the section header
        char sectionKey = TextUtils.isEmpty(sortName) ? '#' : sortName.toUpperCase().charAt(0);
        // HashSet.add returns true only the first time a key is added. For a page ["Ann", "Amy",
        // "Ben"], Ann and Ben show headers and Amy does not.
        boolean firstOfSection = sectionLetters.add(sectionKey);
        ContactItem item = new ContactItem();
        item.sectionKey = sectionKey;
        item.contactId = response.contactId;
        item.lookupKey = response.lookupKey;
        // A status of 0 marks the contact as registered.
        item.isRegistered = response.status == 0;
        // The action buttons show on every row or on none, depending on the single AppConfig flag.
        item.actionVisibility = AppConfig.showContactActions ? View.VISIBLE : View.GONE;

        // The presence state of the processed number picks the status drawable. Any state not
        // listed here gets the transparent one.
        switch (AppUtils.getPresenceState(response.processedNumber)) {
          case Online:
            item.statusIcon = R.drawable.online;
            break;
          case Offline:
            item.statusIcon = R.drawable.offline;
            break;
          case Busy:
            item.statusIcon = R.drawable.busy;
            break;
          case Away:
            item.statusIcon = R.drawable.inactive_status;
            break;
          default:
            item.statusIcon = R.drawable.transparent_status;
            break;
        }

        String displayName = TextUtils.isEmpty(response.name) ? response.processedNumber : response.name;
        item.displayName = displayName;
        item.number = response.number;
        item.processedNumber = response.processedNumber;
        item.headerVisibility = firstOfSection ? View.VISIBLE : View.GONE;
        if (firstOfSection) {
          item.sectionLetter = String.valueOf(displayName.charAt(0)).toUpperCase();
        }
        item.searchKey = AppUtils.resolveDisplayName(response.processedNumber);
        item.isInternal = AppUtils.isSubscriber(item.processedNumber);
        item.email = response.email;
        // The item's designation and office are filled only in the Pbx dialer type.
        if (SignUpConfig.dialerType == DialerType.Pbx) {
          item.designation = response.designation;
          item.officeName = response.officeName;
        } else {
          response.officeName = null;
          item.designation = null;
        }
        items.add(item);
      }
    }
    return items;
  }

  /**
   * Each page is mapped alone (pages load in any order), so a page's first contact shows its
   * letter's header even when the contact above, on the page before, has that letter too. The
   * adapters call this before binding: with the contact above loaded and of the same letter, the
   * header goes.
   */
  public static void hideRepeatedHeader(PagedList<ContactItem> list, int position, ContactItem item) {
    // Nothing is done for the first row, for a position past the end, or when the item or list is
    // missing. A position equal to the size is allowed because only position - 1 is read.
    if (item == null || list == null || position <= 0 || position > list.size()) {
      return;
    }
    ContactItem above = list.get(position - 1);
    // The row above may not be loaded yet (null), and then the header stays. For example, rows 49
    // and 50 both under 'K' but on different pages leave row 50 without a header.
    if (above != null && above.sectionKey == item.sectionKey) {
      item.headerVisibility = View.GONE;
    }
  }
}
