package app.contact.list;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.elvalio.itelmobiledialer.appDatabase.entities.Contact;
import com.elvalio.itelmobiledialer.appDatabase.repo.ContactRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.SubscriberRepo;
import com.elvalio.itelmobiledialer.contact.FavoriteContactsActivity;
import com.kloudtalk.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Arrays;

import app.recharge.ui.SignedInStandIn;

/**
 * Job 71: the dashboard's contacts page (this build is a PBX dialer: one company list of all
 * contacts) lists the saved contacts; its favourites entry opens the starred ones.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h2400dp")
public class ContactsJobTest {
    SignedInStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = new SignedInStandIn();
        ContactsFragment.instance = null;
    }

    @After
    public void tearDown() throws Exception {
        standIn.stop();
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

    @Test
    public void listShowsContactsAndFavouritesOpenStarred() throws Exception {
        SignedInStandIn.off(() -> {
            ContactRepo.get().insertAll(Arrays.asList(contact("1", "Ayesha App", "8801722222222", false),
                    contact("2", "Karim Starred", "8801733333333", true)));
            SubscriberRepo.get().createSubscriber("8801722222222");
            return null;
        });
        // The dashboards put ContactsFragment.getInstance() on their pager, as this host does.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ContactsFragment fragment = (ContactsFragment) ContactsFragment.getInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        SignedInStandIn.until(() -> texts(fragment.getView()).contains("Karim Starred"));
        assertTrue(texts(fragment.getView()), texts(fragment.getView()).contains("Ayesha App"));
        assertTrue(texts(fragment.getView()).contains("Karim Starred"));

        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.actionFavorite));
        Intent favourites = shadowOf(host).getNextStartedActivity();
        assertEquals(FavoriteContactsActivity.class.getName(), favourites.getComponent().getClassName());
        FavoriteContactsActivity starred = Robolectric.buildActivity(FavoriteContactsActivity.class, favourites).setup().get();
        View list = starred.findViewById(R.id.blockedContactHolder);
        SignedInStandIn.until(() -> texts(list).contains("Karim Starred"));
        assertTrue(texts(list), texts(list).contains("Karim Starred"));
        assertFalse(texts(list).contains("Ayesha App"));
    }

    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.isShown()) out.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}
