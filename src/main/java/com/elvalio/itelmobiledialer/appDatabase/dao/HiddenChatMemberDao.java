/*
 * Declares storage for hidden chats, where each entry marks a phone number or a group id as
 * hidden. It offers paged views of entries, numbers and group ids, per-key checks and removals,
 * and a full clear.
 */
package com.elvalio.itelmobiledialer.appDatabase.dao;

import androidx.paging.DataSource;

import com.elvalio.itelmobiledialer.appDatabase.entities.HiddenChatMember;

public interface HiddenChatMemberDao extends BaseDao<HiddenChatMember> {

    DataSource.Factory<Integer, HiddenChatMember> getHiddenChatLiveData();

    void removeThisNumberFromHiddenChat(String number);

    boolean isThisNumberChatHidden(String number);

    void removeThisGroupFromHiddenChat(String groupId);

    boolean isThisGroupChatHidden(String groupId);

    DataSource.Factory<Integer, String> getHiddenChatNumbers();

    void deleteAll();

    DataSource.Factory<Integer, String> getHiddenChatGroupId();

}
