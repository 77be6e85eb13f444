/*
 * One test covers both places rates appear. It signs in, opens the drawer's rates screen, picks B
 * on the alphabet index, taps Bangladesh and waits for the two rates 0.0300 and 0.0250 in the
 * list. A peer with a Bangladeshi number then leaves a missed call; the test walks from the calls
 * tab through the caller's history and chat window to the contact details, waits for the caller's
 * rate there, and after destroying the details screen checks that it has left the event bus's
 * listeners.
 */
package com.elvalio.itelmobiledialer.rates;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.elvalio.itelmobiledialer.callog.callLogDetails.UserWiseFullCallLogActivity;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import com.elvalio.itelmobiledialer.contact.details.AmberContactDetailsActivity;
import com.elvalio.itelmobiledialer.dashboard.Drawer;
import com.elvalio.itelmobiledialer.dashboard.KloudTalkDashboardActivity;
import com.elvalio.itelmobiledialer.dashboard.SignedIn;
import com.elvalio.itelmobiledialer.signalling.SigPeer;
import com.kloudtalk.app.R;
import com.kloudtalk.app.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.calllog.ui.CallLogJobTest;
import app.event.EventBus;
import app.rates.RateListFragment;

/** The drawer's rates list shows a country's rates from the billing server; a caller's details show the rate of a call to them. */
@RunWith(RobolectricTestRunner.class)
public class RateShowJobTest {

    @After
    public void tearDown() {
        SignedIn.stop();
    }

    @Test
    public void aCountrysRatesAndACallersRate() throws Exception {
        SignedIn.start();
        KloudTalkDashboardActivity home = SignedIn.home();
        RateShowActivity rates = Drawer.go(home, home.getString(R.string.rates));
        RateListFragment list = (RateListFragment) rates.getSupportFragmentManager().findFragmentById(R.id.rateHolder);
        User.tap(list.alphabetIndex, "B");
        View bangladesh = User.find(list.listView, "Bangladesh");
        assertNotNull(User.texts(list.listView).toString(), bangladesh);
        User.tap(bangladesh);
        // Both values must be in the list at once; the assertion message names them as the
        // landline and mobile rates.
        assertTrue("the landline and mobile rates", SignedIn.await(() -> User.texts(list.listView).contains("0.0300")
                && User.texts(list.listView).contains("0.0250")));

        // try-with-resources closes the peer as soon as its missed call is made, before the app's
        // screens are walked.
        try (SigPeer caller = new SigPeer(SignedIn.server, "8801744444444")) {
            CallLogJobTest.missedCall(caller, "call-40@peer");
        }
        User.tap(CallLogJobTest.openCallsTab(home, 1), "8801744444444");
        UserWiseFullCallLogActivity history = User.next(home);
        User.tap(history.getWindow().getDecorView(), history.getString(R.string.message));
        ChatWindowActivity chat = User.next(history);
        User.tap(chat.findViewById(R.id.chatInfoHolder));
        AmberContactDetailsActivity details = User.next(chat);
        // The caller's number starts 8801, and the rate expected is the same 0.0250 the Bangladesh
        // list showed, with its unit appended.
        assertTrue("the caller's rate", SignedIn.await(() -> "0.0250 USD/min".contentEquals(details.binding.tvCallRate.getText())));
        User.seen(details.binding.tvCallRate);
        // the closed screen leaves the process-wide event bus
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(details);
        assertFalse(EventBus.getInstance().listeners.contains(details));
    }
}
