package com.elvalio.itelmobiledialer.service.contact;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elvalio.itelmobiledialer.contact.list.ContactListActivity;
import com.elvalio.itelmobiledialer.dashboard.KloudTalkDashboardActivity;
import com.elvalio.itelmobiledialer.dashboard.SignedIn;
import com.kloudtalk.app.R;
import com.kloudtalk.app.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Set;
import java.util.function.BooleanSupplier;

import app.contact.list.ContactsJobTest;

/**
 * Job 73: at the sign-in the phone book is copied into the app and uploaded; the server answers
 * which of its numbers use the app, and the contact list marks that one.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class ContactManagerServiceJobTest {

    /** The phone's phone book: an app user and another number. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[][] rows = {{1L, "1", "+8801722222222", 0, "k1", "Ayesha App", null, 1L}, {2L, "2", "+447911000053", 0, "k2", "Bob Phone", null, 1L}};
            String[] columns = {Phone._ID, Phone.CONTACT_ID, Phone.NUMBER, Phone.STARRED, Phone.LOOKUP_KEY, Phone.DISPLAY_NAME,
                    Phone.PHOTO_URI, Phone.CONTACT_LAST_UPDATED_TIMESTAMP};
            for (Object[] row : rows) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = row[Arrays.asList(columns).indexOf(projection[i])];
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        SignedIn.start();
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        SignedIn.server.createPortalAccount("ayesha@example.com", "Other-99", "Ayesha App", "8801722222222");
    }

    @After
    public void tearDown() {
        SignedIn.stop();
    }

    /** Runs what the main thread has to do, its clock held, until {@code done} holds (or about ten seconds pass). */
    static boolean held(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return done.getAsBoolean();
    }

    @Test
    public void signInUploadsThePhoneBookAndTheListMarksItsAppUser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity login = SignedIn.signInScreen();
        User.type(login.findViewById(R.id.etEmail), SignedIn.EMAIL);
        User.type(login.findViewById(R.id.etPassword), SignedIn.PASSWORD);
        User.tap(login.findViewById(R.id.bntLogin));
        SignedIn.until(() -> SignedIn.started(login), "the sign-in went nowhere");
        Activity prepare = User.next(login);

        // the system creates the phone-book service that the preparation starts; the preparation
        // asks the server for its app users three seconds in, and its clock is held till then
        Intent[] copy = new Intent[1];
        assertTrue("no phone-book copy was started", held(() -> {
            for (Intent started; copy[0] == null && (started = shadowOf(app).getNextStartedService()) != null; ) {
                if (ContactManagerService.class.getName().equals(started.getComponent().getClassName())) copy[0] = started;
            }
            return copy[0] != null;
        }));
        Robolectric.buildService(ContactManagerService.class, copy[0]).create().startCommand(0, 1);
        User.idle(100);
        Set<String> uploaded = SignedIn.account.contacts;
        assertTrue(SignedIn.serverLog.toString(), held(() -> uploaded.containsAll(Arrays.asList("8801722222222", "447911000053"))));

        SignedIn.until(() -> SignedIn.started(prepare), "no home screen after the preparation");
        KloudTalkDashboardActivity home = User.next(prepare);
        User.tap(home.getWindow().getDecorView(), "Calls");
        User.tap(home.findViewById(R.id.fab));
        ContactListActivity contacts = User.next(home);
        RecyclerView list = contacts.findViewById(R.id.rv);
        assertTrue(User.texts(list).toString(), SignedIn.await(() -> list.getChildCount() == 2 && User.rows(list) == 2));
        View appUser = ContactsJobTest.row(list, "Ayesha App");
        User.seen(appUser.findViewById(R.id.ivChat));
        User.seen(ContactsJobTest.row(list, "Bob Phone").findViewById(R.id.tvInvite));
    }
}
