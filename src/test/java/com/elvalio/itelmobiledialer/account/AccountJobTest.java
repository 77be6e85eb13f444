/*
 * Exercises the account, settings, about, support and chat-wallpaper screens that the drawer
 * opens, each test starting with SignedIn.start and ending with SignedIn.stop. Tests either seed
 * SignedIn.account before a screen opens and then check what it shows, or act on a screen and then
 * check both SignedIn.account and a screen opened again. Results from the server are awaited with
 * within(10, ...) on list rows or texts before they are read. The number helper builds the
 * contact-number record that the account's list holds.
 */
package com.elvalio.itelmobiledialer.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.elvalio.itelmobiledialer.dashboard.DashboardDrawerJobTest.showing;
import static com.elvalio.itelmobiledialer.dashboard.DashboardDrawerJobTest.within;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.Checkable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvalio.itelmobiledialer.dashboard.Drawer;
import com.elvalio.itelmobiledialer.dashboard.KloudTalkDashboardActivity;
import com.elvalio.itelmobiledialer.dashboard.SignedIn;
import com.elvalio.itelmobiledialer.signalling.SigPeer;
import com.kloudtalk.app.R;
import com.kloudtalk.app.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Map;

import server.Json;

/** The account and settings screens, reached from the home screen's drawer. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobTest {

    @Before
    public void setUp() throws Exception {
        SignedIn.start();
    }

    @After
    public void tearDown() {
        SignedIn.stop();
    }

    /** The account shows the numbers and working hours that the server holds for the user. */
    @Test
    public void accountShowsTheServersNumbersAndWorkingHours() throws Exception {
        // The stored number is 1712345678 with countryCode 880, and the list is expected below to
        // show it as 8801712345678.
        SignedIn.account.contactNumbers.add(number("1712345678", "Office"));
        // The assertion below expects this entry to show its name, the days Sun, Mon and the time
        // zone Asia/Dhaka.
        SignedIn.account.workingTimes.add(Json.of("workingTimeId", 1, "slot", "0110000", "timeZone", "Asia/Dhaka",
                "name", "Office hours", "startTime", 0, "endTime", 0, "is24x7", 0, "offset", 0));
        KloudTalkDashboardActivity home = SignedIn.home();
        Activity account = Drawer.go(home, "My account");
        RecyclerView numbers = account.findViewById(R.id.rvPhoneNumber);
        RecyclerView hours = account.findViewById(R.id.rvWorkingTime);
        // Both lists must hold exactly one row before their texts are read, or the containsAll
        // checks could run on lists that are still empty.
        assertTrue(within(10, () -> User.rows(numbers) == 1 && User.rows(hours) == 1));
        assertTrue(User.texts(numbers).toString(), User.texts(numbers).containsAll(java.util.List.of("Office", "8801712345678", "Verify")));
        assertTrue(User.texts(hours).toString(), User.texts(hours).containsAll(java.util.List.of("Office hours", "Sun, Mon", "Asia/Dhaka")));
        // The e-mail is looked for anywhere on the screen, not inside either list.
        assertTrue(User.texts(account.getWindow().getDecorView()).contains(SignedIn.EMAIL));
    }

    /** An edited name, title and alternative e-mail and an added number (its dialog's Cancel readable) reach the server and come back on the account screen. */
    @Test
    public void editedProfileReachesServerAndComesBack() throws Exception {
        KloudTalkDashboardActivity home = SignedIn.home();
        Activity account = Drawer.go(home, "My account");
        User.tap(account.getWindow().getDecorView(), "Edit profile");
        Activity edit = User.next(account);
        // Waits until the name field holds the server's name Ann, so the form is filled before the
        // new values are typed over it.
        assertTrue(within(10, () -> "Ann".contentEquals(((TextView) edit.findViewById(R.id.etFullName)).getText())));
        User.type(edit.findViewById(R.id.etFullName), "Ann Rahman");
        User.type(edit.findViewById(R.id.etJobTitle), "Engineer");
        User.type(edit.findViewById(R.id.etAltEmail), "ann@work.example");
        User.tap(edit.findViewById(R.id.tvSave));
        // serverLog is the failure message, so a timeout shows what the server received.
        assertTrue(SignedIn.serverLog.toString(), within(10, () -> "Ann Rahman".equals(SignedIn.account.name)
                && "Engineer".equals(SignedIn.account.profile.get("title")) && "ann@work.example".equals(SignedIn.account.profile.get("altEmailID"))));
        User.tap(edit.getWindow().getDecorView(), "Add number");
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Unwraps the dialog window's background, an InsetDrawable around a GradientDrawable, to
        // reach its fill colour; the casts throw if the background is built any other way.
        int background = ((GradientDrawable) ((InsetDrawable) dialog.getBackground()).getDrawable()).getColor().getDefaultColor();
        // Cancel's text colour must differ from that fill colour, or the label would not be
        // visible on the dialog.
        assertNotEquals("Cancel reads on the dialog", background, ((TextView) dialog.findViewById(R.id.addNewNumberCancel)).getCurrentTextColor());
        User.type(dialog.findViewById(R.id.addNewNumberEtLabel), "Office");
        User.type(dialog.findViewById(R.id.addNewNumberEtNumber), "1712345678");
        User.tap(dialog.findViewById(R.id.addNewNumberAddButton));
        assertTrue(SignedIn.serverLog.toString(), within(10, () -> SignedIn.account.contactNumbers.size() == 1));
        // Only the local part 1712345678 was typed, so 880 has to come from the user's country;
        // String.valueOf lets the check pass whether the record holds 880 as a number or as a
        // string.
        assertEquals("the user's country", "880", String.valueOf(SignedIn.account.contactNumbers.get(0).get("countryCode")));
        // The title saved earlier must survive the later number update.
        assertEquals("Engineer", SignedIn.account.profile.get("title"));
        RecyclerView editList = edit.findViewById(R.id.rvNumberList);
        assertTrue(within(10, () -> User.rows(editList) == 1));
        // The edit screen is finished so that the next account screen is a new one, whose content
        // has to come from what the server saved.
        edit.finish();
        Activity again = Drawer.go(home, "My account");
        RecyclerView numbers = again.findViewById(R.id.rvPhoneNumber);
        assertTrue(within(10, () -> User.rows(numbers) == 1 && User.texts(again.getWindow().getDecorView()).containsAll(java.util.List.of("Engineer", "ann@work.example"))));
        assertTrue(User.texts(numbers).toString(), User.texts(numbers).contains("Office"));
    }

    /** A settings row does what its label says, and the choice shows when the screen opens again. */
    @Test
    public void notificationSettingsKeepTheChoice() throws Exception {
        // the device plays the bundled tone (Robolectric's player knows no media of its own)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse("android.resource://com.kloudtalk.app/raw/notification_tone_1")), new ShadowMediaPlayer.MediaInfo(400, 0));
        KloudTalkDashboardActivity home = SignedIn.home();
        Activity settings = Drawer.go(home, "Settings");
        User.tap(settings.getWindow().getDecorView(), "Notifications");
        Activity notifications = User.next(settings);
        User.tap(notifications.getWindow().getDecorView(), "Call vibration");
        // Picks Long from whatever the Call vibration row shows.
        User.tap(showing("Long"), "Long");
        User.tap(notifications.getWindow().getDecorView(), "Notification tone");
        User.tap(showing("Tone 1"), "Tone 1");
        // A second Notifications screen is opened from settings, and it must show the choices made
        // on the first.
        User.tap(settings.getWindow().getDecorView(), "Notifications");
        Activity reopened = User.next(settings);
        TextView callVibration = reopened.findViewById(R.id.tvVibrateTypeForCall);
        TextView tone = reopened.findViewById(R.id.tvNotificationTone);
        assertTrue(within(10, () -> "Long".contentEquals(callVibration.getText())));
        // The tone shows by its resource name, notification_tone_1, not by the label Tone 1 that
        // was tapped.
        assertEquals("notification_tone_1", tone.getText().toString());
        User.tap(settings.getWindow().getDecorView(), "Chat settings");
        Activity chatSettings = User.next(settings);
        User.tap(chatSettings.getWindow().getDecorView(), "Smart reply");
        // Toggles the switch once; the check below opens the smart-reply screen again and expects
        // the switch to be on.
        User.tap(User.next(chatSettings).findViewById(R.id.sSmartReply));
        User.tap(chatSettings.getWindow().getDecorView(), "Smart reply");
        assertTrue(((Checkable) User.next(chatSettings).findViewById(R.id.sSmartReply)).isChecked());
    }

    /** About shows the version, its terms line opens the licence page; Support offers an e-mail to the provider. */
    @Test
    public void aboutAndSupportOpenTheProvidersPages() {
        KloudTalkDashboardActivity home = SignedIn.home();
        Activity about = Drawer.go(home, "About");
        // The version is expected as the text 1.0 somewhere on the screen.
        assertTrue(User.texts(about.getWindow().getDecorView()).contains("1.0"));
        User.tap(about.findViewById(R.id.textLicences));
        // Robolectric records the intent that the tap started without launching anything, so its
        // action and data can be read here.
        Intent page = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(about.getString(R.string.licenseLink), page.getDataString());
        Activity support = Drawer.go(home, "Support");
        User.tap(support.getWindow().getDecorView(), "Email support");
        // Support starts an intent that wraps the mail intent in EXTRA_INTENT, so the mailto
        // address is read from that inner intent.
        Intent mail = shadowOf(support).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:support@helpdesk.example", mail.getDataString());
    }

    /** The wallpaper picked in chat settings is the one that a chat shows. */
    @Test
    public void chatWallpaperPickedShowsInChats() throws Exception {
        // A second signalling peer is made before the home screen opens; its MESSAGE creates the
        // chat that is opened later, and it is closed at the end.
        SigPeer peer = new SigPeer(SignedIn.server, "8801711111111");
        KloudTalkDashboardActivity home = SignedIn.home();
        Activity settings = Drawer.go(home, "Settings");
        User.tap(settings.getWindow().getDecorView(), "Chat settings");
        Activity chatSettings = User.next(settings);
        User.tap(chatSettings.getWindow().getDecorView(), "Chat wallpaper");
        Activity picker = User.next(chatSettings);
        GridView grid = picker.findViewById(R.id.gvBackgroundDisplay);
        // The picker shows six wallpapers, and the third one, at index 2, is tapped.
        assertEquals(6, User.rows(grid));
        User.tap(grid.getChildAt(2));
        // Picking a wallpaper finishes the picker with no separate confirmation.
        assertTrue(picker.isFinishing());
        peer.request("MESSAGE", SignedIn.NUMBER, "wallpaper-70@peer", "Content-Type: text/plain\r\n", "hi from the peer");
        Drawer.tap(home, "Chats");
        assertTrue(within(10, () -> User.find(home.getWindow().getDecorView(), "hi from the peer") != null));
        User.tap(home.getWindow().getDecorView(), "hi from the peer");
        Activity chat = User.next(home);
        ImageView background = chat.findViewById(R.id.ivChatBackground);
        // getCreatedFromResId gives the resource that the chat background was loaded from, which
        // must be bg2 for the wallpaper at index 2.
        assertEquals(R.drawable.bg2, shadowOf(background.getDrawable()).getCreatedFromResId());
        peer.close();
    }

    /**
     * Builds a server-side contact-number record with the given number and label, isVerified 0,
     * contactID 1 and countryCode 880.
     */
    static Map<String, Object> number(String number, String label) {
        return Json.of("number", number, "label", label, "isVerified", 0, "contactID", 1, "countryCode", "880", "action", 0);
    }
}
