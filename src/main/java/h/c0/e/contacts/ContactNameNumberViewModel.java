/*
 * ViewModel exposing a live list of name and number records; the field has no initializer here and
 * is null until assigned.
 */
package h.c0.e.contacts;

import androidx.lifecycle.LiveData;

import com.elvalio.itelmobiledialer.appDatabase.pojo.ContactNameNumber;

import androidx.lifecycle.ViewModel;

import java.util.List;

public class ContactNameNumberViewModel extends ViewModel {

    public LiveData<List<ContactNameNumber>> contactNameNumbersLive;

}
