package app.contact.list;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalio.itelmobiledialer.appDatabase.entities.Contact;
import com.elvalio.itelmobiledialer.appDatabase.repo.ContactRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.SubscriberRepo;
import com.elvalio.itelmobiledialer.chat.ChatJobs;
import com.elvalio.itelmobiledialer.contact.FavoriteContactsActivity;
import com.elvalio.itelmobiledialer.contact.list.ContactListActivity;
import com.elvalio.itelmobiledialer.dashboard.KloudTalkDashboardActivity;
import com.elvalio.itelmobiledialer.dashboard.SignedIn;
import com.kloudtalk.app.R;
import com.kloudtalk.app.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * Job 71: the calls tab's contacts button opens the full contact list (this build is a PBX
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

    static Contact contact(String id, String name, String number, boolean favourite) {
        Contact contact = new Contact();
        contact.contactId = id;
        contact.name = name;
        contact.lookupKey = "lk" + id;
        contact.processedNumber = number;
        contact.number = number;
        contact.isFavorite = favourite;
        return contact;
    }

    /**
     * The phone book as the app copies it after the sign-in (job 73), Ayesha named by the server as
     * an app user. (The copy of job 73 runs in the ContactManagerService that the preparation
     * starts, which this host creates only when a test does, as ContactManagerServiceJobTest does;
     * here the test stands in for it.)
     */
    public static void phoneBook() throws Exception {
        ChatJobs.off(() -> {
            ContactRepo.get().insertAll(Arrays.asList(contact("1", "Ayesha App", "8801722222222", false),
                    contact("2", "Karim Starred", "8801733333333", true)));
            SubscriberRepo.get().createSubscriber("8801722222222");
            return null;
        });
    }

    /** From the home screen, once the phone book is copied: the calls tab, then its contacts button. */
    public static ContactListActivity openContacts() throws Exception {
        KloudTalkDashboardActivity home = SignedIn.home();
        phoneBook();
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
