/*
 * ViewModel that fetches live contact, subscriber and group lists from their repositories when it
 * is constructed. Their element types match what ContactLookupObserver, SubscriberObserver and
 * GroupListObserver cast each emitted list to.
 */
package h.c0.e.contacts;

import androidx.lifecycle.LiveData;

import com.elvalio.itelmobiledialer.appDatabase.entities.Contact;
import com.elvalio.itelmobiledialer.appDatabase.entities.Group;
import com.elvalio.itelmobiledialer.appDatabase.entities.Subscriber;
import com.elvalio.itelmobiledialer.appDatabase.repo.ContactRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.GroupRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.SubscriberRepo;

import androidx.lifecycle.ViewModel;

import java.util.List;

public class ContactsViewModel extends ViewModel {

    public LiveData<List<Contact>> contactsLive = ContactRepo.get().getAllContactsLive();

    public LiveData<List<Subscriber>> subscribersLive = SubscriberRepo.get().getSubscriberLive();

    public LiveData<List<Group>> groupsLive = GroupRepo.get().getAllGroupLive();

}
