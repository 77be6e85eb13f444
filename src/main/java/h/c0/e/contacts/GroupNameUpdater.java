/*
 * Task that copies each group's name and processed name into ContactCache, both keyed by groupId;
 * GroupListObserver builds it with the emitted list.
 */
package h.c0.e.contacts;

import com.elvalio.itelmobiledialer.appDatabase.entities.Group;

import java.util.Iterator;
import java.util.List;

public final class GroupNameUpdater implements Runnable {
    public final List groups;

    @Override
    public final void run() {
        Iterable items = (Iterable)groups;
        Iterator iterator = items.iterator();

        while(iterator.hasNext()) {
            Object element = iterator.next();
            Group it = (Group)element;
            // Existing ids are overwritten, and ids no longer in the list stay in the maps.
            ContactCache.groupNames.put(it.groupId, it.groupName);
            ContactCache.processedGroupNames.put(it.groupId, it.getProcessedGroupName());
        }

    }

    public GroupNameUpdater(List groups) {
        this.groups = groups;
    }
}
