package com.elvalio.itelmobiledialer.contact.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.elvalio.itelmobiledialer.appDatabase.entities.Contact;
import com.elvalio.itelmobiledialer.appDatabase.repo.ContactRepo;
import com.elvalio.itelmobiledialer.balanceTransfer.BalanceTransferActivity;
import com.kloudtalk.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import app.recharge.ui.SignedInStandIn;

/** Job 72: a saved contact's details show its name; the star saves it as a favourite; send credit opens the transfer. */
@RunWith(RobolectricTestRunner.class)
public class ContactDetailsJobTest {
    SignedInStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = new SignedInStandIn();
    }

    @After
    public void tearDown() throws Exception {
        standIn.stop();
    }

    @Test
    public void detailsShowContactAndStarItAndSendCredit() throws Exception {
        Contact contact = new Contact();
        contact.contactId = "17";
        contact.name = "Rahim Uddin";
        contact.lookupKey = "lk17";
        contact.processedNumber = "8801711111111";
        contact.number = contact.processedNumber;
        SignedInStandIn.off(() -> { ContactRepo.get().insertAll(Collections.singletonList(contact)); return null; });

        // As the call log opens it (OpenContactDetailsTask, run from an activity).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AmberContactDetailsActivity.class)
                .putExtra("contactId", "17").putExtra("keyNumber", "8801711111111");
        AmberContactDetailsActivity activity = Robolectric.buildActivity(AmberContactDetailsActivity.class, intent).setup().get();
        SignedInStandIn.until(() -> activity.contactInfo != null);
        assertEquals("Rahim Uddin", activity.binding.nameText.getText().toString());

        activity.findViewById(R.id.ivFav).performClick();
        SignedInStandIn.until(() -> { try { return SignedInStandIn.off(() -> ContactRepo.get().getContactsBytId("17").get(0).isFavorite); } catch (Exception e) { return false; } });
        assertTrue(SignedInStandIn.off(() -> ContactRepo.get().getContactsBytId("17").get(0).isFavorite));

        activity.findViewById(R.id.contactDetailsSendCredit).performClick();
        Intent transfer = shadowOf(activity).getNextStartedActivity();
        assertEquals(BalanceTransferActivity.class.getName(), transfer.getComponent().getClassName());
        assertEquals("8801711111111", transfer.getStringExtra("number"));
    }
}
