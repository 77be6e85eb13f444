/*
 * Gives one shared instance that forwards voicemail reads and writes to the voicemail DAO, fetched
 * from AppDatabase.get() on each call, with no caching or error handling of its own.
 */
package com.elvalio.itelmobiledialer.appDatabase.repo;

import androidx.lifecycle.LiveData;

import com.elvalio.itelmobiledialer.appDatabase.AppDatabase;
import com.elvalio.itelmobiledialer.appDatabase.entities.VoiceMail;

import java.util.List;

public final class VoiceMailRepo {
    public static final Companion Companion = new Companion();
    /**
     * Created eagerly at class load, and both VoiceMailRepo.get() and Companion.get() hand back
     * this object.
     */
    private static final VoiceMailRepo voiceMailRepo = new VoiceMailRepo();

    public static final VoiceMailRepo get() {
        return Companion.get();
    }

    private VoiceMailRepo() {
    }

    public final LiveData<List<VoiceMail>> getAll() {
        return AppDatabase.get().voiceMailDao().getAll();
    }

    /**
     * The whole list goes to the DAO in one call, and the DAO decides how rows that already exist
     * are handled.
     */
    public final void insertAll(List<VoiceMail> voiceMailList) {
        AppDatabase.get().voiceMailDao().insertAll(voiceMailList);
    }

    public final void deleteById(int id) {
        AppDatabase.get().voiceMailDao().deleteById(id);
    }

    public static final class Companion {
        private Companion() {
        }

        public final VoiceMailRepo get() {
            return VoiceMailRepo.voiceMailRepo;
        }
    }
}
