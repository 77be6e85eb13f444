package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.elvalio.itelmobiledialer.account.AccountActivityKloudTalk;
import com.elvalio.itelmobiledialer.account.KloudTalkNumberVerificationActivity;
import com.elvalio.itelmobiledialer.appDatabase.entities.UserNumber;
import com.elvalio.itelmobiledialer.appDatabase.repo.UserNumberRepo;
import com.elvalio.itelmobiledialer.dashboard.KloudTalkDashboardActivity;
import com.elvalio.itelmobiledialer.dashboard.SignedIn;
import com.google.firebase.auth.FirebaseAuth;
import com.kloudtalk.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Job 15: an extra number verified by SMS code is confirmed to the server and marked verified. */
@RunWith(RobolectricTestRunner.class)
public class PhoneVerificationJobTest {

    @Before
    public void setUp() throws Exception {
        SignedIn.start();
    }

    @After
    public void tearDown() {
        SignedIn.stop();
    }

    @Test
    public void smsCodeVerifiesTheExtraNumber() throws Exception {
        SignedIn.offMainThread(() -> UserNumberRepo.get().reInitializeAll(List.of(new UserNumber("1712345678", "Office", 0, 0L, "880", 0))));
        FirebaseAuth.getInstance().getFirebaseAuthSettings().setAutoRetrievedSmsCodeForPhoneNumber("+8801712345678", "123456");
        KloudTalkDashboardActivity home = SignedIn.home();
        home.navigationView.findViewById(R.id.rl_my_profile).performClick();
        AccountActivityKloudTalk account = SignedIn.follow(home);
        RecyclerView numbers = account.findViewById(R.id.rvPhoneNumber);
        assertTrue(SignedIn.await(() -> numbers.getChildCount() == 1));
        ((AccountActivityKloudTalk.NumberViewHolder) numbers.findViewHolderForAdapterPosition(0)).binding.subtitleText.performClick();
        KloudTalkNumberVerificationActivity verification = SignedIn.follow(account);
        assertTrue(SignedIn.serverLog.toString(), SignedIn.await(() -> "8801712345678".equals(SignedIn.account.profile.get("verifiedNumber"))));
        assertTrue(SignedIn.await(() -> verified()));
        assertTrue(verification.isFinishing());
    }

    static boolean verified() {
        boolean[] verified = new boolean[1];
        try {
            SignedIn.offMainThread(() -> verified[0] = UserNumberRepo.get().getUserNumbersList().get(0).isVerified() == 1);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        return verified[0];
    }
}
