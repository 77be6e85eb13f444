package app.chat.ui.actions;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * What the group screen knows about one group: whether this user made it and is still in it
 * (GroupMembershipTask), and, for all groups, the ids whose picture has been downloaded anew
 * (ProfileImageDownloadTask), so their cached picture is shown again.
 */
public class GroupState {

    public static final Set<String> changedPictures = Collections.synchronizedSet(new HashSet<String>());

    public String groupId;
    public boolean isCreatorAndMember;

    public GroupState(String groupId) {
        this.groupId = groupId;
    }
}
