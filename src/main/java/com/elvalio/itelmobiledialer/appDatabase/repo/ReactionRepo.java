/*
 * Looks up the stored reactions for one message by passing its ocid to the reaction DAO, through
 * one shared instance made when the class loads.
 */
package com.elvalio.itelmobiledialer.appDatabase.repo;

import com.elvalio.itelmobiledialer.appDatabase.AppDatabase;
import com.elvalio.itelmobiledialer.appDatabase.entities.Reaction;

import java.util.List;

public class ReactionRepo {
    private static final ReactionRepo ourInstance = new ReactionRepo();

    public static ReactionRepo get() {
        return ourInstance;
    }

    private ReactionRepo() {
    }

    /**
     * The reactions to the message with this ocid, newest first.
     */
    public List<Reaction> getReactionsByOCID(String ocid) {
        return AppDatabase.get().reactionDao().getReactionsByOCID(ocid);
    }
}
