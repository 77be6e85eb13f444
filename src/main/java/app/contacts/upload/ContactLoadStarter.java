package app.contacts.upload;

import android.os.AsyncTask;

public final class ContactLoadStarter implements Runnable {
  public final ContactManagerService2 service;

  public ContactLoadStarter(final ContactManagerService2 service) {
    this.service = service;
  }

  @Override
  public final void run() {
    if (!ContactManagerService2.loading) {
      new ContactManagerService2.ContactLoaderTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
  }
}
