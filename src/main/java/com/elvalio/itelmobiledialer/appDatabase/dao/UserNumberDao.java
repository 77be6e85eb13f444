/*
 * Declares stored user-number access: a LiveData list and a plain list, deletion of all numbers or
 * one number, and marking a number verified.
 */
package com.elvalio.itelmobiledialer.appDatabase.dao;

import androidx.lifecycle.LiveData;

import com.elvalio.itelmobiledialer.appDatabase.entities.UserNumber;

import java.util.List;

public interface UserNumberDao extends BaseDao<UserNumber> {

    LiveData<List<UserNumber>> getUserNumbers();

    List<UserNumber> getUserNumbersList();

    void deleteAll();

    void markedAsVerified(String number, String type);

    void removeFromUserNumber(String number);

}
