package com.elvalio.itelmobiledialer.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvalio.itelmobiledialer.account.editProfile.KloudTalkEditProfileActivity;
import com.elvalio.itelmobiledialer.appDatabase.entities.UserNumber;
import com.elvalio.itelmobiledialer.appDatabase.repo.UserNumberRepo;
import com.elvalio.itelmobiledialer.dashboard.KloudTalkDashboardActivity;
import com.elvalio.itelmobiledialer.dashboard.SignedIn;
import com.kloudtalk.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import h.c0.e.contacts.DialerPreferences;
import h.c0.e.contacts.UserSession;

/** Jobs 13, 14, 18, 19 and 70: the account and settings screens reached from the home screen's drawer. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobTest {

    @Before
    public void setUp() throws Exception {
        SignedIn.start();
        UserSession.putString(UserSession.KEY_USERNAME, SignedIn.NUMBER);
        UserSession.putString(UserSession.KEY_EMAIL, "rana@example.com");
    }

    @After
    public void tearDown() {
        SignedIn.stop();
    }

    /** Job 13: "my profile" shows the account's name and its stored numbers. */
    @Test
    public void profileShowsNameAndNumbers() throws Exception {
        SignedIn.offMainThread(() -> UserNumberRepo.get().reInitializeAll(List.of(new UserNumber("1712345678", "Office", 1, 0L, "880", 0))));
        KloudTalkDashboardActivity home = SignedIn.home();
        home.navigationView.findViewById(R.id.rl_my_profile).performClick();
        AccountActivityKloudTalk account = SignedIn.follow(home);
        assertEquals(SignedIn.NUMBER, ((TextView) account.findViewById(R.id.tvName)).getText().toString());
        RecyclerView numbers = account.findViewById(R.id.rvPhoneNumber);
        assertTrue(SignedIn.await(() -> numbers.getChildCount() == 1));
        assertTrue(texts(numbers).contains("8801712345678"));
    }

    /** Job 14: the edited name goes to the API when Save is tapped. */
    @Test
    public void editedNameIsSavedOnServer() throws Exception {
        KloudTalkDashboardActivity home = SignedIn.home();
        home.navigationView.findViewById(R.id.rl_my_profile).performClick();
        AccountActivityKloudTalk account = SignedIn.follow(home);
        account.findViewById(R.id.llEdit).performClick();
        KloudTalkEditProfileActivity edit = SignedIn.follow(account);
        ((TextView) edit.findViewById(R.id.etFullName)).setText("Rana Ahmed");
        edit.findViewById(R.id.tvSave).performClick();
        assertTrue(SignedIn.serverLog.toString(), SignedIn.await(() -> "Rana Ahmed".equals(SignedIn.account.name)));
    }

    /** Job 18 and 19: settings lead to About, whose licence line opens the licence page. */
    @Test
    public void settingsOpenAboutAndItsLicencePage() {
        KloudTalkDashboardActivity home = SignedIn.home();
        home.navigationView.findViewById(R.id.rl_settings).performClick();
        SettingsActivity settings = SignedIn.follow(home);
        settings.findViewById(R.id.aboutSettings).performClick();
        AboutActivity about = SignedIn.follow(settings);
        about.findViewById(R.id.textLicences).performClick();
        Intent page = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(about.getString(R.string.licenseLink), page.getDataString());
    }

    /** Job 70: a wallpaper picked in chat settings is stored for all chats. */
    @Test
    public void chatWallpaperPickedIsStored() {
        KloudTalkDashboardActivity home = SignedIn.home();
        home.navigationView.findViewById(R.id.rl_settings).performClick();
        SettingsActivity settings = SignedIn.follow(home);
        settings.findViewById(R.id.chatsSettings).performClick();
        ChatSettingsActivity chatSettings = SignedIn.follow(settings);
        chatSettings.findViewById(R.id.changeBackground).performClick();
        ChatBackgroundSelectionActivity picker = SignedIn.follow(chatSettings);
        GridView grid = picker.findViewById(R.id.gvBackgroundDisplay);
        shadowOf(grid).performItemClick(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.bg2, DialerPreferences.getInt("ALL_CHAT_DEFAULT_BACKGROUND_KEY_chat_background", 0));
        assertTrue(picker.isFinishing());
    }

    static String texts(android.view.View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('|');
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
