/*
 * Lets the system sync framework bind to a contacts sync adapter. onBind creates one SyncAdapter
 * on first use, keeps it in a static field and returns its binder. The adapter's sync callback
 * only logs, so a requested sync finishes without touching any data.
 */
package com.elvalio.itelmobiledialer.service.contact;

import android.accounts.Account;
import android.app.Service;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

public class ContactsSyncAdapterService extends Service {
    public static SyncAdapter syncAdapter = null;

    public ContactsSyncAdapterService() {
        super();
        Log.i("SyncAdapterService", "ContactsSyncAdapterService constructor");
    }

    public class SyncAdapter extends AbstractThreadedSyncAdapter {
        public SyncAdapter(Context context, boolean autoInitialize) {
            super(context, autoInitialize);
            Log.i("SyncAdapterService", "Sync adapter created");
        }

        @Override
        public void onPerformSync(Account account, Bundle bundle, String s, ContentProviderClient contentProviderClient, SyncResult syncResult) {
            Log.i("SyncAdapterService", "Sync adapter called");
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.i("SyncAdapterService", "ContatsSyncAdapterSerice onBind function");
        Log.i("SyncAdapterService", "ContatsSyncAdapterSerice getSyncAdapter");
        // Later binds, even from a new service instance, reuse the adapter built with the first
        // instance as its context.
        if (syncAdapter == null) {
            syncAdapter = new SyncAdapter(this, true);
        }
        return syncAdapter.getSyncAdapterBinder();
    }
}
