/*
 * Keeps one app-wide selection of forward targets: the selected items in order, their keys, and
 * the keys of excluded items. isSelected checks by key alone, so two items with equal groupId and
 * number count as a single selection.
 */
package app.chat.forward;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ForwardSelection {
    public static final ForwardSelection instance = new ForwardSelection();
    public List<ForwardItem> items = new ArrayList<>();
    public HashSet<String> selectedKeys = new HashSet<>();
    public HashSet<String> excludedKeys = new HashSet<>();

    /**
     * On deselect, the search matches contacts by number and groups by groupId, then removes the
     * first match. The break also stops the loop right after the list has changed.
     */
    public void toggleSelection(ForwardItem item) {
        if (isSelected(item)) {
            selectedKeys.remove(item.getKey());
            for (ForwardItem searchedItem : items) {
                if ((searchedItem.groupId == null && item.groupId == null &&
                        searchedItem.number.equals(item.number)) ||
                        (searchedItem.groupId != null &&
                                searchedItem.groupId.equals(item.groupId))) {
                    items.remove(searchedItem);
                    break;
                }
            }
        } else {
            items.add(item);
            selectedKeys.add(item.getKey());
        }
    }

    public void addExcluded(List<ForwardItem> items) {
        for (ForwardItem item : items) {
            if (item == null) continue;
            excludedKeys.add(item.getKey());
        }
    }

    public boolean isSelected(ForwardItem item) {
        if (item == null) return false;
        return selectedKeys.contains(item.getKey());
    }
}
