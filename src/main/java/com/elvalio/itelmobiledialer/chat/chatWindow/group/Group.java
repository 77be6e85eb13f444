/*
 * Turns a stored group row into the chat window's view of it. The name is split at a marker into
 * the display name and the picture file. The ";"-separated member numbers are deduplicated in
 * order, the creator is added when missing, and this user's number joins the full list when the
 * row says they are a member. Every number except this user's also goes to the list of others.
 */
package com.elvalio.itelmobiledialer.chat.chatWindow.group;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import h.c0.e.contacts.UserSession;

/**
 * A group as the chat window shows it: its stored row with the member numbers split out.
 */
public class Group {
    public String id;
    public String name;
    public boolean isEncrypted;
    public String[] numberOfGroupMembersIncludingMyNumberAndCreatorsNumber;
    public String[] allOtherMembersNumberButMe;
    public String creatorsNumber;
    public int groupType;
    /**
     * The picture's file name, stored after "_:::*:::_" in the group's name; "" without one.
     */
    public String groupImagePath = "";

    /**
     * A null row leaves id, name and creatorsNumber null and both arrays empty.
     */
    public Group(com.elvalio.itelmobiledialer.appDatabase.entities.Group group) {
        List<String> all = new ArrayList<>();
        List<String> others = new ArrayList<>();
        String me = UserSession.getUserNumber();
        if (group != null) {
            id = group.groupId;
            name = group.groupName;
            if (name != null && name.contains("_:::*:::_")) {
                // The regex escapes "*", and limit 2 keeps any later marker inside the path;
                // "Team_:::*:::_pic.jpg" gives name "Team" and path "pic.jpg".
                String[] parts = name.split("_:::\\*:::_", 2);
                name = parts[0];
                groupImagePath = parts.length > 1 ? parts[1] : "";
            }
            creatorsNumber = group.creatorNumber;
            groupType = group.groupType;
            isEncrypted = group.isEncryptedGroup;
            if (!TextUtils.isEmpty(group.number)) {
                // Example: "111;222;111;;333", creator "444", own number "222", member: all
                // becomes 111, 222, 333, 444 and others becomes 111, 333, 444.
                for (String number : group.number.split(";")) {
                    if (TextUtils.isEmpty(number) || all.contains(number)) {
                        continue;
                    }
                    all.add(number);
                    // When getUserNumber returns null, equals is false for every number, so all of
                    // them count as others.
                    if (!number.equals(me)) {
                        others.add(number);
                    }
                }
            }
            if (!TextUtils.isEmpty(group.creatorNumber) && !all.contains(group.creatorNumber)) {
                all.add(group.creatorNumber);
                if (!group.creatorNumber.equals(me)) {
                    others.add(group.creatorNumber);
                }
            }
            // The own number is added only to the full list, never to the others.
            if (group.isMember && me != null && !all.contains(me)) {
                all.add(me);
            }
        }
        numberOfGroupMembersIncludingMyNumberAndCreatorsNumber = all.toArray(new String[0]);
        allOtherMembersNumberButMe = others.toArray(new String[0]);
    }
}
