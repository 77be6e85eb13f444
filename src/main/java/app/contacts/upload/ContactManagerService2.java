package app.contacts.upload;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.util.Log;

import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.braodcast.SignalBroadcaster$SignalType;

import h.c0.e.contacts.UserSession;

public class ContactManagerService2 extends Service {
    public static volatile boolean loading = false;

    private static volatile Context appContext;

    public final ContentObserver contentObserver = new ContentObserver ( null ) {
        public boolean deliverSelfNotifications() { return true; }
        public void onChange ( boolean selfChange ) {
            super.onChange ( selfChange );

            Log.d("ContactManagerService", "on change called");

            if (!loading) {
                new ContactLoaderTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        appContext = getApplicationContext();

        Handler handler = new Handler();

        this.getContentResolver()
          .registerContentObserver (
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            true,
            contentObserver);

        if (UserSession.shouldLoadContacts()) {
            Executor.ex(new ContactLoadRetry(this, handler));
        }
    }

    @Override
    public void onDestroy() {
        Log.d("ContactManagerService", "onDestroy()");
        this.getContentResolver().unregisterContentObserver(contentObserver);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    public static final class ContactLoaderTask extends AsyncTask<Void, Void, Void> {
        public ContactLoaderTask() {
        }

        @Override
        public Void doInBackground(Void... params) {
            loading = true;
            loading = false;

            return null;
        }

        @Override
        public void onPreExecute() {
            Log.e("Contact ", "Loader Task started");
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            final SignalBroadcaster$SignalType type = SignalBroadcaster$SignalType.CONTACT_LOADED;
            Intent progress = new Intent("com.elvalio.itelmobiledialer.signal").putExtra(type.toString(), true);

            // send the loaded signal through the application context
            Context context = appContext;
            if (context != null) {
                context.sendBroadcast(progress);
            }
        }
    }
}
