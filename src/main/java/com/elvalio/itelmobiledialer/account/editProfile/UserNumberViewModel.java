/*
 * Exposes the stored user numbers as LiveData for the edit-profile screen, handing each request to
 * UserNumberRepo.Companion.get().
 */
package com.elvalio.itelmobiledialer.account.editProfile;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.elvalio.itelmobiledialer.appDatabase.entities.UserNumber;
import com.elvalio.itelmobiledialer.appDatabase.repo.UserNumberRepo;

import java.util.List;

public final class UserNumberViewModel extends ViewModel {
    /**
     * Each call asks the repository again; the view model caches no LiveData itself.
     */
    public final LiveData<List<UserNumber>> getUserNumbers() {
        return UserNumberRepo.Companion.get().getUserNumbers();
    }
}
