package app.sms.queue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.signalling.SigPeer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.elvalio.itelmobiledialer.appDatabase.repo.SMSRepo;

import server.StandInServer;
import server.Tlv;

/** Job 67: an SMS typed in the app goes to the service's SMS gateway and is logged as sent. */
@RunWith(RobolectricTestRunner.class)
public class SmsProviderJobTest {

    private StandInServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0, 0, SigPeer.OPERATOR);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS);
        SigPeer.logIn(server, "15550021");
    }

    @After
    public void tearDown() {
        SigPeer.endProgram();
        server.stop();
    }

    @Test
    public void smsReachesGatewayAndIsMarkedSent() {
        Robolectric.buildService(DialerService.class).create().startCommand(0, 1);
        assertTrue("connected", SigPeer.until(() -> SIPProvider.isReady));

        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.elvalio.itelmobiledialer.dialerguiintent")
                .putExtra("sendsms", true).putExtra("to1", new String[]{"447911123456"})
                .putExtra("compose", "hello by SMS").putExtra("groupid", ""));
        assertTrue("gateway got it", SigPeer.until(() -> !server.state.sentSms.isEmpty()));
        Tlv sms = server.state.sentSms.get(0);
        assertEquals("447911123456", sms.getString(258));
        assertTrue(sms.getString(259), sms.getString(259).endsWith("\nhello by SMS"));

        String requestId = sms.getString(263);
        assertTrue("marked sent", SigPeer.until(() -> {
            SmsMessage2 logged = SigPeer.offMain(() -> SMSRepo.get().getSMSByRequestId(requestId));
            return logged != null && logged.status == 1;
        }));
    }
}
