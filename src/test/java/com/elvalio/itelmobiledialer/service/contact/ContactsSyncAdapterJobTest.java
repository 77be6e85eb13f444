package com.elvalio.itelmobiledialer.service.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import com.elvalio.itelmobiledialer.signalling.SigPeer;
import h.c0.e.contacts.UserSession;

/** Job 74: the signed-in user becomes an account of the app's type, which the sync adapter serves. */
@RunWith(RobolectricTestRunner.class)
public class ContactsSyncAdapterJobTest {

    @Test
    public void serviceAddsAccountAndSyncAdapterAnswersForIt() {
        Application app = RuntimeEnvironment.getApplication();
        SigPeer.endProgram();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS);
        UserSession.putString(UserSession.KEY_USERNAME, "15550041");
        UserSession.setPassword("secret");

        Robolectric.buildService(DialerService.class).create();
        assertTrue(SigPeer.until(() -> SIPProvider.current != null && SIPProvider.current.isRunning()));
        SigPeer.endProgram();

        Account[] accounts = AccountManager.get(app).getAccountsByType(app.getPackageName());
        assertEquals(1, accounts.length);
        assertEquals("15550041", accounts[0].name);

        List<ResolveInfo> adapters = app.getPackageManager().queryIntentServices(
                new Intent("android.content.SyncAdapter").setPackage(app.getPackageName()), 0);
        assertEquals(ContactsSyncAdapterService.class.getName(), adapters.get(0).serviceInfo.name);
        assertNotNull(Robolectric.setupService(ContactsSyncAdapterService.class).onBind(new Intent("android.content.SyncAdapter")));
    }
}
