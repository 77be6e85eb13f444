/*
 * Wraps the user-number DAO in one shared instance. Each method fetches the DAO from
 * AppDatabase.get() on every call and forwards its arguments unchanged. Reads come as observable
 * LiveData or as a plain list, and writes verify, remove or replace numbers.
 */
package com.elvalio.itelmobiledialer.appDatabase.repo;

import androidx.lifecycle.LiveData;

import com.elvalio.itelmobiledialer.appDatabase.AppDatabase;
import com.elvalio.itelmobiledialer.appDatabase.entities.UserNumber;

import java.util.List;

public final class UserNumberRepo {
    public static final Companion Companion = new Companion();
    /**
     * Built eagerly when the class loads, and both get methods return this one object.
     */
    private static final UserNumberRepo userNumberRepo = new UserNumberRepo();

    public static final UserNumberRepo get() {
        return Companion.get();
    }

    private UserNumberRepo() {
    }

    public final LiveData<List<UserNumber>> getUserNumbers() {
        return AppDatabase.get().userNumberDao().getUserNumbers();
    }

    public final List<UserNumber> getUserNumbersList() {
        return AppDatabase.get().userNumberDao().getUserNumbersList();
    }

    public final void markedAsVerified(String number, String countryCode) {
        AppDatabase.get().userNumberDao().markedAsVerified(number, countryCode);
    }

    /**
     * Deletes before inserting so the given list becomes the full contents. An exception from
     * either step is only printed and never reaches the caller.
     */
    public final void reInitializeAll(List<UserNumber> numbers) {
        try {
            AppDatabase.get().userNumberDao().deleteAll();
            AppDatabase.get().userNumberDao().insertAll(numbers);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void removeFromUserNumber(String number) {
        AppDatabase.get().userNumberDao().removeFromUserNumber(number);
    }

    public static final class Companion {
        private Companion() {
        }

        public final UserNumberRepo get() {
            return UserNumberRepo.userNumberRepo;
        }
    }
}
