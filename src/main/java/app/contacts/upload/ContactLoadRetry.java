package app.contacts.upload;

import android.os.Handler;

import com.elvalio.itelmobiledialer.appDatabase.entities.Contact;
import com.elvalio.itelmobiledialer.appDatabase.repo.ContactRepo;

import java.util.List;

public final class ContactLoadRetry implements Runnable {
  public final ContactManagerService2 service;
  public final Handler handler;

  public ContactLoadRetry(final ContactManagerService2 service, final Handler handler) {
    this.service = service;
    this.handler = handler;
  }

  @Override
  public final void run() {

    final List<Contact> contacts = ContactRepo.get().getAllContacts();
      if (contacts == null || contacts.size() == 0) {
        handler.postDelayed(new ContactLoadStarter(service), 500);
      }
  }
}
