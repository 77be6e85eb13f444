package com.elvalio.itelmobiledialer.block;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.elvalio.itelmobiledialer.appDatabase.entities.Contact;
import com.elvalio.itelmobiledialer.appDatabase.entities.Block;
import com.elvalio.itelmobiledialer.appDatabase.repo.BlockRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.ContactRepo;
import com.elvalio.itelmobiledialer.contact.picker.ContactPickerActivity;
import com.kloudtalk.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

import app.recharge.ui.SignedInStandIn;
import h.c0.e.contacts.UserSession;

/** Job 46: a contact picked from the blocked-contacts screen is blocked on the server and kept in the local block list. */
@RunWith(RobolectricTestRunner.class)
public class BlockContactJobTest {
    static final String NUMBER = "8801744444444";
    SignedInStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = new SignedInStandIn();
        standIn.account.token = "token-of-test";
        UserSession.putString(UserSession.KEY_TOKEN, "token-of-test");
    }

    @After
    public void tearDown() throws Exception {
        standIn.stop();
    }

    @Test
    public void pickedContactIsBlocked() throws Exception {
        Contact contact = new Contact();
        contact.contactId = "44";
        contact.name = "Nadia Blocked";
        contact.processedNumber = NUMBER;
        contact.number = NUMBER;
        SignedInStandIn.off(() -> { ContactRepo.get().insertAll(Collections.singletonList(contact)); return null; });
        BlockedContactActivity activity = Robolectric.buildActivity(BlockedContactActivity.class).setup().get();

        shadowOf(activity).clickMenuItem(R.id.action_add_to_block_list);
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContactPickerActivity.class.getName(), picker.getComponent().getClassName());
        // What the picker's done button hands back.
        ArrayList<String> numbers = new ArrayList<>(Collections.singletonList(NUMBER));
        ContactPickerActivity.contactPickedListener.onContactPicked(numbers, new ArrayList<>());

        // the app stores the block, then replaces its table with the list that it fetches again (under the server's ids)
        SignedInStandIn.until(() -> standIn.account.blocked.contains(NUMBER) && blockedLocallyAsListed());
        assertTrue(standIn.log.toString(), standIn.account.blocked.contains(NUMBER));
        assertTrue(blockedLocallyAsListed());
    }

    static boolean blockedLocallyAsListed() {
        try {
            Block block = SignedInStandIn.off(() -> BlockRepo.get().getBlockedContact(NUMBER));
            return block != null && block._id == Math.abs(NUMBER.hashCode());
        } catch (Exception e) {
            return false;
        }
    }
}
