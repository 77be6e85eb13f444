package app.session.state;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import app.recharge.ui.SignedInStandIn;

/** Job 46: the block-list refresh that DialerService broadcasts reaches BlockListManager, which asks the switch for the list. */
@RunWith(RobolectricTestRunner.class)
public class BlockListReceiverTest {
    SignedInStandIn standIn;
    ServiceController<DialerService> service;

    @After
    public void tearDown() throws Exception {
        service.destroy();
        if (SIPProvider.current != null) {
            SIPProvider.current.shutdown(false);
        }
        standIn.stop();
    }

    @Test
    public void blockListRefreshAsksTheSwitch() throws Exception {
        standIn = new SignedInStandIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(app.chat.media.AppUtils.getUngrantedStartupPermissions());
        service = Robolectric.buildService(DialerService.class).create().startCommand(0, 1);
        SignedInStandIn.until(() -> standIn.logged("provisioning request") && BlockListManager.getInstance().sipProvider != null);

        LocalBroadcastManager.getInstance(service.get()).sendBroadcast(new Intent("GET_BLOCK_CONTACT_LIST_ACTION"));
        SignedInStandIn.until(() -> standIn.logged("block-list request from " + SignedInStandIn.USER));

        assertTrue(standIn.logged("block-list request from " + SignedInStandIn.USER));
    }
}
