package app.contact.list;

import static org.junit.Assert.assertFalse;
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
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalio.itelmobiledialer.chat.ChatJobs;
import com.elvalio.itelmobiledialer.contact.FavoriteContactsActivity;
import com.elvalio.itelmobiledialer.contact.list.ContactListActivity;
import com.elvalio.itelmobiledialer.dashboard.KloudTalkDashboardActivity;
import com.elvalio.itelmobiledialer.dashboard.SignedIn;
import com.elvalio.itelmobiledialer.service.contact.ContactManagerService;
import com.elvalio.itelmobiledialer.signalling.SigPeer;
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

/**
 * The calls tab's contacts button opens the full contact list (this build is a PBX
 * dialer: one company list), where an app user's row offers call and chat and another contact's
 * row offers invite; the list's menu opens the starred ones.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsJobTest {

    @Before
    public void setUp() throws Exception {
        SignedIn.start();
    }

    @After
    public void tearDown() {
        SignedIn.stop();
    }

    /** The phone's phone book: an app user and a starred number that is none. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[][] rows = {{1L, "1", "+8801722222222", 0, "k1", "Ayesha App", null, 1L}, {2L, "2", "+8801733333333", 1, "k2", "Karim Starred", null, 1L}};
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

    /**
     * With the phone book on the phone (Ayesha, whose account the server holds, and Karim, starred),
     * the sign-in to the home screen: the preparation uploads the phone book and asks the
     * server for its app users, and the system creates the phone-book service that it starts, which
     * copies the phone book into the app.
     */
    public static KloudTalkDashboardActivity phoneBook() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        SignedIn.server.createPortalAccount("ayesha@example.com", "Other-99", "Ayesha App", "8801722222222");
        Activity prepare = SignedIn.preparation(null);
        Intent[] copy = new Intent[1];
        SignedIn.until(() -> {
            for (Intent started; copy[0] == null && (started = shadowOf(app).getNextStartedService()) != null; ) {
                if (ContactManagerService.class.getName().equals(started.getComponent().getClassName())) copy[0] = started;
            }
            return copy[0] != null;
        }, "no phone-book copy was started");
        Robolectric.buildService(ContactManagerService.class, copy[0]).create().startCommand(0, 1);
        SignedIn.until(() -> shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(sent -> "com.elvalio.itelmobiledialer.contactloadedtolocaldb".equals(sent.getAction())), "the phone book was not copied");
        return SignedIn.home(prepare);
    }

    /** From the home screen, once the phone book is copied: the calls tab, then its contacts button. */
    public static ContactListActivity openContacts() throws Exception {
        KloudTalkDashboardActivity home = phoneBook();
        User.tap(home.getWindow().getDecorView(), "Calls");
        User.tap(home.findViewById(R.id.fab));
        return User.next(home);
    }

    /** The drawn row of {@code list} that shows {@code name}. */
    public static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (User.find(list.getChildAt(i), name) != null) return list.getChildAt(i);
        }
        throw new AssertionError(name + " is not among " + User.texts(list));
    }

    @Test
    public void listShowsAppUsersAndTheMenuOpensFavourites() throws Exception {
        ContactListActivity contacts = openContacts();
        RecyclerView list = contacts.findViewById(R.id.rv);
        assertTrue(User.texts(list).toString(), SignedIn.await(() -> list.getChildCount() == 2 && User.rows(list) == 2));
        // Ayesha's app signs in and tells the server she is online: her row shows it
        try (SigPeer ayesha = new SigPeer(SignedIn.server, "8801722222222")) {
            ayesha.request("PUBLISH", ayesha.number, "pub-71@peer", "Event: presence\r\nX-Status: online\r\n", "");
            assertTrue("Ayesha shows online", SignedIn.await(() -> row(list, "Ayesha App").findViewById(R.id.ivOnlineStatus).isShown()));
        }
        assertFalse(row(list, "Karim Starred").findViewById(R.id.ivOnlineStatus).isShown());

        View appUser = row(list, "Ayesha App");
        User.seen(appUser.findViewById(R.id.ivCall));
        User.seen(appUser.findViewById(R.id.ivChat));
        assertFalse(appUser.findViewById(R.id.tvInvite).isShown());
        View other = row(list, "Karim Starred");
        User.seen(other.findViewById(R.id.tvInvite));
        assertFalse(other.findViewById(R.id.ivChat).isShown());

        Toolbar toolbar = contacts.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().findItem(R.id.actionFavorite).isVisible());
        ChatJobs.menu(contacts, "Favorites");
        FavoriteContactsActivity starred = User.next(contacts);
        RecyclerView starredList = starred.findViewById(R.id.rv);
        assertTrue(SignedIn.await(() -> starredList.getChildCount() == 1 && User.rows(starredList) == 1));
        assertTrue(User.texts(starredList).contains("Karim Starred"));
        assertFalse(User.texts(starredList).contains("Ayesha App"));
    }
}
