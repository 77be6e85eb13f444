package app.chat.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.request.target.ViewTarget;
import com.elvalio.itelmobiledialer.appDatabase.entities.Message;
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;
import com.elvalio.itelmobiledialer.signalling.SigPeer;
import com.kloudtalk.app.ProgramStart;
import com.kloudtalk.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.Date;

import app.dashboard.handlers.BaseDashboardActivity;
import com.elvalio.itelmobiledialer.chat.mimeType.MimeType;
import app.dialer.ui.PinDialog;
import h.c0.e.contacts.UserSession;

/** Jobs 49 and 65: the home screen's chat list (tabs, search) and hidden chats behind a PIN. */
@RunWith(RobolectricTestRunner.class)
public class ChatListJobTest {

    ChatListControllerFragment chats;

    @Before
    public void signedInHome() throws Exception {
        UserSession.putString(UserSession.KEY_USERNAME, "15550031");
        UserSession.setPassword("secret");
        UserSession.putBoolean("KEY_PROFILE_INFO_UPDATED", true);
        Message m = new Message();
        m.callerId = "in1";
        m.number = "15550032";
        m.content = "hi from the peer";
        m.messageType = 1;
        m.mimeType = MimeType.Text;
        m.date = new Date();
        Thread t = new Thread(() -> MessageRepo.get().insertAll(Collections.singletonList(m)));
        t.start();
        t.join();
        Activity home = ProgramStart.run("", 1);
        ((BaseDashboardActivity) home).viewPager.setCurrentItem(BaseDashboardActivity.chatsTabIndex);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (f instanceof ChatListControllerFragment) chats = (ChatListControllerFragment) f;
        }
    }

    @After
    public void tearDown() {
        ReflectionHelpers.setStaticField(ViewTarget.class, "isTagUsedAtLeastOnce", false);
    }

    @Test
    public void imListShowsChatsSearchFiltersAndSmsTabSwitches() {
        ChatListFragment im = (ChatListFragment) chats.currentFragment();
        assertTrue(SigPeer.until(() -> im.adapter.getItemCount() == 1));
        chats.onResult("nothing like this");
        assertTrue(SigPeer.until(() -> im.adapter.getItemCount() == 0));
        chats.onResult("from the peer");
        assertTrue(SigPeer.until(() -> im.adapter.getItemCount() == 1));

        chats.smsTab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, chats.viewPager.getCurrentItem());
        assertEquals(2, BaseDashboardActivity.selectedTab);
        assertTrue(chats.smsTab.isSelected());
    }

    @Test
    public void hiddenChatsShowOnlyWithTheRightPin() {
        chats.onOptionsItemSelected(chats.menu.findItem(R.id.action_show_hidden_chat));
        assertEquals("Set hidden chat pin first at Chat Settings.", ShadowToast.getTextOfLatestToast());

        UserSession.putString(UserSession.KEY_HIDDEN_CHAT_PIN, "1234");
        chats.onOptionsItemSelected(chats.menu.findItem(R.id.action_show_hidden_chat));
        PinDialog pin = (PinDialog) ShadowDialog.getLatestDialog();
        for (View key : new View[]{pin.binding.oneView, pin.binding.twoView, pin.binding.threeView, pin.binding.fiveView}) key.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Pin not matched", ShadowToast.getTextOfLatestToast());
        assertTrue(!chats.hiddenShown);

        chats.onOptionsItemSelected(chats.menu.findItem(R.id.action_show_hidden_chat));
        pin = (PinDialog) ShadowDialog.getLatestDialog();
        for (View key : new View[]{pin.binding.oneView, pin.binding.twoView, pin.binding.threeView, pin.binding.fourView}) key.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(chats.hiddenShown);
        assertTrue(chats.menu.findItem(R.id.action_hide_hidden_chat).isVisible());
    }
}
