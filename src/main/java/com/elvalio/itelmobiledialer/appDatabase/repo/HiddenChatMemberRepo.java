/*
 * Records which chats are hidden. Each row holds either a number or a group id, with the other
 * left null, and the checks and removals query by whichever one applies.
 */
package com.elvalio.itelmobiledialer.appDatabase.repo;

import com.elvalio.itelmobiledialer.appDatabase.AppDatabase;
import com.elvalio.itelmobiledialer.appDatabase.entities.HiddenChatMember;

/**
 * The chats hidden behind the hidden-chat pin. Runs on the calling thread, so callers use it from
 * Executor.
 */
public class HiddenChatMemberRepo {
    private static final HiddenChatMemberRepo ourInstance = new HiddenChatMemberRepo();

    public static HiddenChatMemberRepo get() {
        return ourInstance;
    }

    private HiddenChatMemberRepo() {
    }

    public boolean isThisNumberChatHidden(String number) {
        return AppDatabase.get().hiddenChatMemberDao().isThisNumberChatHidden(number);
    }

    public boolean isThisGroupChatHidden(String groupId) {
        return AppDatabase.get().hiddenChatMemberDao().isThisGroupChatHidden(groupId);
    }

    public void hideNumberChat(String number) {
        // Stores the number with a null group id; hideGroupChat below does the reverse.
        AppDatabase.get().hiddenChatMemberDao().insert(new HiddenChatMember(number, null));
    }

    public void hideGroupChat(String groupId) {
        AppDatabase.get().hiddenChatMemberDao().insert(new HiddenChatMember(null, groupId));
    }

    public void removeThisNumberFromHiddenChat(String number) {
        AppDatabase.get().hiddenChatMemberDao().removeThisNumberFromHiddenChat(number);
    }

    public void removeThisGroupFromHiddenChat(String groupId) {
        AppDatabase.get().hiddenChatMemberDao().removeThisGroupFromHiddenChat(groupId);
    }

    public void deleteAll() {
        // Clears every hidden entry, for numbers and groups alike.
        AppDatabase.get().hiddenChatMemberDao().deleteAll();
    }
}
