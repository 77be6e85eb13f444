/*
 * Drives the account screen in a signed-in session to verify an extra contact number with a
 * one-time code. setUp starts the session and registers the code that the phone sign-in library
 * accepts for the number. tearDown removes that code and stops the session, so each test starts
 * from the same shared state. The test adds the number to the account before the home screen
 * opens, then follows the user's taps and waits with SignedIn.await for each result that arrives
 * later.
 */
package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvalio.itelmobiledialer.dashboard.Drawer;
import com.elvalio.itelmobiledialer.dashboard.KloudTalkDashboardActivity;
import com.elvalio.itelmobiledialer.dashboard.SignedIn;
import com.google.firebase.auth.FirebaseAuth;
import com.kloudtalk.app.R;
import com.kloudtalk.app.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.Json;

/** An extra number is verified with the code of the SMS: a wrong code can be typed again, the right one marks it verified at the server and on the account. */
@RunWith(RobolectricTestRunner.class)
public class PhoneVerificationJobTest {

    @Before
    public void setUp() throws Exception {
        SignedIn.start();
        // the provider's Firebase project knows the number's code (its console's test numbers)
        FirebaseAuth.testNumbers.put("+8801712345678", "123456");
    }

    @After
    public void tearDown() {
        // Clears the map of numbers to codes, so a later test does not find this test's code
        // accepted.
        FirebaseAuth.testNumbers.clear();
        SignedIn.stop();
    }

    @Test
    public void wrongCodeCanBeRetriedAndTheRightOneVerifiesTheNumber() throws Exception {
        // Seeds one unverified number (isVerified 0) with country code 880. Joined as "+" + "880"
        // + "1712345678", it gives the key registered in setUp.
        SignedIn.account.contactNumbers.add(Json.of("number", "1712345678", "label", "Office", "isVerified", 0, "contactID", 1,
                "countryCode", "880", "action", 0));
        KloudTalkDashboardActivity home = SignedIn.home();
        Activity account = Drawer.go(home, "My account");
        RecyclerView numbers = account.findViewById(R.id.rvPhoneNumber);
        // The list fills later; exactly one row means only the seeded number is listed.
        assertTrue(SignedIn.await(() -> User.rows(numbers) == 1));
        User.tap(numbers, "Verify");
        Activity verification = User.next(account);
        assertEquals("+8801712345678", ((TextView) verification.findViewById(R.id.tvNumber)).getText().toString());
        // 000000 is not the registered code, so this attempt fails.
        User.type(verification.findViewById(R.id.etOtp), "000000");
        User.tap(verification.findViewById(R.id.btVerify));
        // Waits for both a toast and the Verify button enabled again, so the failed attempt is
        // over before the next code is typed.
        assertTrue(SignedIn.await(() -> ShadowToast.getTextOfLatestToast() != null && verification.findViewById(R.id.btVerify).isEnabled()));
        assertEquals(verification.getString(R.string.invalid_password_alert), ShadowToast.getTextOfLatestToast());
        User.type(verification.findViewById(R.id.etOtp), "123456");
        User.tap(verification.findViewById(R.id.btVerify));
        // The profile stores the number without the plus sign. The server log is the failure
        // message, so it shows which requests arrived.
        assertTrue(SignedIn.serverLog.toString(), SignedIn.await(() -> "8801712345678".equals(SignedIn.account.profile.get("verifiedNumber"))));
        assertTrue(SignedIn.await(verification::isFinishing));
        // Once verified, the row loses its Verify action and lists only the label and the joined
        // number.
        assertTrue(SignedIn.await(() -> !User.texts(numbers).contains("Verify")));
        assertEquals(List.of("Office", "8801712345678"), User.texts(numbers));
    }
}
