package com.elvalio.itelmobiledialer.referral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.dashboard.Drawer;
import com.elvalio.itelmobiledialer.dashboard.KloudTalkDashboardActivity;
import com.elvalio.itelmobiledialer.dashboard.SignedIn;
import com.kloudtalk.app.R;
import com.kloudtalk.app.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import server.Json;
import server.ServerState;

/**
 * A sign-up from a friend's referral link is recorded for the friend, and the bonus
 * is told; then the drawer's "Refer friends" asks the billing server for the user's referrals (signed
 * with the nonce it is given) and shows the reward, with the card that shares the user's link: the
 * server hands out the user's referral ids, a link of each goes on the share sheet, and the app picked
 * there gets the invitation with it; a friend who signs up from that link is listed, with the bonus
 * earned, when the user comes back from the mail.
 * (One test: the referral API keeps the billing address of the first process that used it.)
 */
@RunWith(RobolectricTestRunner.class)
public class ReferralJobTest {

    @Before
    public void setUp() throws Exception {
        SignedIn.start();
    }

    @After
    public void tearDown() {
        SignedIn.stop();
    }

    @Test
    public void signUpFromAReferralLinkIsRecordedAndTheReportLoaded() throws Exception {
        String friend = "8801755555555";
        SignedIn.server.createPortalAccount("bob@example.com", "Other-99", "Bob", friend);
        // Bob's link, followed on this phone before the sign-in
        KloudTalkDashboardActivity home = SignedIn.home(Uri.parse("https://kloudtalk.app.link/?referral_id=" + friend + "&referral_sender=" + friend));
        assertTrue(SignedIn.serverLog.toString(), SignedIn.await(() -> SignedIn.serverLog.stream().anyMatch(
                l -> l.endsWith("sign-up of " + SignedIn.NUMBER + " referred by " + friend + " recorded"))));
        assertTrue(SignedIn.server.state.account(friend).referred.contains(SignedIn.NUMBER));
        String told = home.getString(R.string.referral_bonus_from, friend);
        assertTrue(SignedIn.await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(
                d -> d.isShowing() && User.find(d.getWindow().getDecorView(), told) != null)));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) dialog.onBackPressed();
        }

        ReferralActivity referral = Drawer.go(home, "Refer friends");
        assertTrue(SignedIn.await(() -> referral.binding.rewardLayout.isShown()));
        assertTrue(SignedIn.serverLog.toString(), SignedIn.serverLog.stream().anyMatch(l -> l.contains("referral GetDetailedReport for " + SignedIn.NUMBER)));
        assertEquals(View.GONE, referral.binding.waitingView.getVisibility());
        assertEquals(referral.getString(R.string.amount_usd, 0.0), referral.binding.referAmount.getText().toString());

        // the user's link: the server's referral id of the user, on the share sheet, and on the mail the user picks there
        long reports = SignedIn.serverLog.stream().filter(l -> l.contains("referral GetDetailedReport for " + SignedIn.NUMBER)).count();
        User.tap(referral.getWindow().getDecorView(), referral.getString(R.string.referral_share_link));
        Intent[] sheet = new Intent[1];
        assertTrue(SignedIn.serverLog.toString(), SignedIn.await(() -> shadowOf(referral).peekNextStartedActivityForResult() != null
                && Intent.ACTION_PICK_ACTIVITY.equals((sheet[0] = shadowOf(referral).getNextStartedActivityForResult().intent).getAction())));
        assertEquals("Share using", sheet[0].getStringExtra(Intent.EXTRA_TITLE));
        Intent mail = new Intent(Intent.ACTION_SEND).setComponent(new ComponentName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail"));
        shadowOf(referral).receiveResult(sheet[0], Activity.RESULT_OK, mail);
        Intent sent = shadowOf(referral).getNextStartedActivityForResult().intent;
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        Uri link = Uri.parse(text.substring(text.indexOf("https://")));
        assertEquals(text, "kloudtalk.app.link", link.getHost());
        assertEquals(SignedIn.NUMBER, link.getQueryParameter("referral_sender"));
        assertEquals(SignedIn.NUMBER, SignedIn.server.state.referralIds.get(link.getQueryParameter("referral_id")));
        assertTrue(SignedIn.serverLog.toString(), SignedIn.await(() -> SignedIn.serverLog.stream().anyMatch(l -> l.endsWith(
                "referral link " + link.getQueryParameter("referral_id") + " of " + SignedIn.NUMBER + " shared by Email:Share"))));
        // the server confirms the share, and the list is loaded again before the user is back from the mail
        assertTrue(SignedIn.serverLog.toString(), SignedIn.await(() -> SignedIn.serverLog.stream().filter(
                l -> l.contains("referral GetDetailedReport for " + SignedIn.NUMBER)).count() > reports));

        // Carol follows the link on her phone and signs up: her app records it as this one did for Bob;
        // back from the mail, the user sees her listed and the bonus earned
        String carol = "8801766666666";
        String carolPassword = SignedIn.server.createPortalAccount("carol@example.com", "Other-99", "Carol", carol).password;
        String api = SignedIn.server.billingUrl() + "api/referralAPI.jsp?referrer=" + link.getQueryParameter("referral_id")
                + "&user=" + carol + "&actionType=RecordReferredSignUp";
        String asked = get(api);
        String nonce = asked.substring(asked.indexOf('"') + 1, asked.lastIndexOf('"'));
        assertEquals("status=true", get(api + "&nonce=" + nonce + "&password=" + ServerState.md5(nonce + carol + carolPassword)));
        shadowOf(referral).receiveResult(sent, Activity.RESULT_OK, null);
        String earned = referral.getString(R.string.amount_usd, 1.0);
        assertTrue(SignedIn.serverLog.toString(), SignedIn.await(() -> earned.contentEquals(referral.binding.referAmount.getText())
                && User.texts(referral.binding.historyList).containsAll(List.of(carol, referral.getString(R.string.referral_amount, 1.0)))));
        User.screenshot(referral, "referral-shared");

        // forty more friends sign up; the user goes back and opens the list again while the phone is
        // busy, and swipes down it before their names are looked up
        for (int i = 0; i < 40; i++) {
            SignedIn.account.referrals.add(Json.of("eventID", 6, "channelID", 0, "friendPin", "88017555000" + (10 + i),
                    "friendContact", "", "eventTime", System.currentTimeMillis(), "referrerBonusAmount", 1.0, "status", 1));
        }
        CountDownLatch busy = new CountDownLatch(1);
        Executor.ex(() -> {
            try {
                busy.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        referral.onBackPressed();
        ReferralActivity again = Drawer.go(home, "Refer friends");
        RecyclerView list = again.binding.historyList;
        assertTrue(SignedIn.await(() -> list.getChildCount() > 0));
        Rect area = new Rect();
        list.getGlobalVisibleRect(area);
        View root = list.getRootView();
        for (int swipe = 0; swipe < 4; swipe++) {
            long t = SystemClock.uptimeMillis();
            root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, area.exactCenterX(), area.bottom - 10, 0));
            for (int step = 1; step <= 10; step++) {
                root.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, area.exactCenterX(), area.bottom - 10 - (area.height() - 20) * step / 10, 0));
            }
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_MOVE, area.exactCenterX(), area.top + 10, 0));
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 310, MotionEvent.ACTION_UP, area.exactCenterX(), area.top + 10, 0));
            User.idle(300);
        }
        CountDownLatch looked = new CountDownLatch(1);
        Executor.ex(looked::countDown);
        busy.countDown();
        assertTrue(looked.await(10, TimeUnit.SECONDS));
        // as the names come in, a row shows no friend but the one at its place in the list
        List<String> friends = new ArrayList<>();
        for (Map<String, Object> signUp : SignedIn.account.referrals) friends.add((String) signUp.get("friendPin"));
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        while (true) {
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                for (String shown : User.texts(row)) {
                    assertTrue(shown + " shows at row " + list.getChildAdapterPosition(row),
                            !friends.contains(shown) || friends.indexOf(shown) == list.getChildAdapterPosition(row));
                }
            }
            if (main.isIdle()) break;
            main.runOneTask();
        }
        assertTrue(User.texts(list).contains(friends.get(list.getChildAdapterPosition(list.getChildAt(0)))));
    }

    private static String get(String address) throws IOException {
        try (Scanner reply = new Scanner(new URL(address).openStream(), "UTF-8")) {
            return reply.useDelimiter("\\A").next().trim();
        }
    }
}
