/*
 * Callbacks for changes to contact and group lists. Whole lists arrive as ArrayLists of strings,
 * and single additions or removals arrive as one string.
 */
package app.listener;

import java.util.ArrayList;

public interface ContactListListener extends BaseListener {

   void onSelected(String contactId);

   void onGroupsLoaded(ArrayList<String> groupIds);

   void onContactsLoaded(ArrayList<String> contactIds);

   void onMembersLoaded(ArrayList<String> addedMembers);

   void onIgnored(ArrayList<String> contactIds);

   void onEmpty();

   void onListFiltered(ArrayList<String> filteredContacts);

   void onItemAdded(String s);

   void onItemRemoved(String character);

   void onListReset(ArrayList<String> contactIds);

   void onListUpdated(ArrayList<String> items);
}
