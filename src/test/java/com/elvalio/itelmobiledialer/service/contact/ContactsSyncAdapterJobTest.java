/*
 * Checks that a signed-in user appears as exactly one phone account whose type is the app's
 * package name and whose name is the signed-in number. It also checks that the package declares
 * ContactsSyncAdapterService for the sync adapter action and that the service binds. The signed-in
 * fixture starts before the test and stops after it.
 */
package com.elvalio.itelmobiledialer.service.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.elvalio.itelmobiledialer.dashboard.SignedIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Once signed in and registered, the user is an account of the app's type on the phone, which the sync adapter serves. */
@RunWith(RobolectricTestRunner.class)
public class ContactsSyncAdapterJobTest {

    @Before
    public void setUp() throws Exception {
        SignedIn.start();
    }

    @After
    public void tearDown() {
        SignedIn.stop();
    }

    @Test
    public void signedInUserIsAnAccountWhileTheAppRuns() {
        // The home screen is opened first, and the account checks run after it.
        SignedIn.home();
        Application app = RuntimeEnvironment.getApplication();
        Account[] accounts = AccountManager.get(app).getAccountsByType(app.getPackageName());
        assertEquals(1, accounts.length);
        assertEquals(SignedIn.NUMBER, accounts[0].name);

        List<ResolveInfo> adapters = app.getPackageManager().queryIntentServices(
                new Intent("android.content.SyncAdapter").setPackage(app.getPackageName()), 0);
        // get(0) throws if no service answers the action, so a missing declaration fails here
        // without an assertion message.
        assertEquals(ContactsSyncAdapterService.class.getName(), adapters.get(0).serviceInfo.name);
        // onBind must give a binder for the sync adapter action.
        assertNotNull(Robolectric.setupService(ContactsSyncAdapterService.class).onBind(new Intent("android.content.SyncAdapter")));
    }
}
