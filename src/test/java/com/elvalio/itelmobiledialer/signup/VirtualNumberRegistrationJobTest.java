package com.elvalio.itelmobiledialer.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.elvalio.itelmobiledialer.signup.SignUpJobTest.await;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.elvalio.itelmobiledialer.service.DialerService;
import com.kloudtalk.app.ProgramStart;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.chat.media.AppUtils;
import h.c0.e.contacts.UserSession;
import server.ServerState;
import server.StandInServer;

/** Job 11: the virtual-number registration form sends the subscriber's details and ID image to BILL. */
@RunWith(RobolectricTestRunner.class)
public class VirtualNumberRegistrationJobTest {

    StandInServer server;
    final List<String> serverLog = new CopyOnWriteArrayList<>();
    Application app;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0, 0, com.elvalio.itelmobiledialer.signalling.SigPeer.OPERATOR);
        server.logSink = serverLog::add;
        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("DialerPreference", Context.MODE_PRIVATE).edit()
                .putString("provisioning_server", "127.0.0.1:" + server.sipPort()).commit();
        shadowOf(app).grantPermissions(AppUtils.getUngrantedStartupPermissions());
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ServerState.Account account = server.state.createAccount("996555123456");
        UserSession.putString(UserSession.KEY_USERNAME, account.number);
        UserSession.setPassword(account.password);
        ProgramStart.hostDialerService();
        // The billing address as the provisioning reply leaves it.
        DialerService.baseUrl = server.billingUrl();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static void pickDate(VirtualNumberRegistrationActivity form, EditText field) {
        field.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = null;
        for (androidx.fragment.app.Fragment fragment : form.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DatePickerDialog && fragment.isAdded()) picker = (DatePickerDialog) fragment;
        }
        picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void filledFormWithIdImageIsRegisteredAndShowsSuccess() throws Exception {
        VirtualNumberRegistrationActivity form = Robolectric.buildActivity(VirtualNumberRegistrationActivity.class).setup().get();
        assertFalse(form.confirmButton.isEnabled());

        form.nameEditText.setText("Aida Bekova");
        form.kyrgyzRadio.performClick();
        form.docNumberEditText.setText("AN1234567");
        form.issuedDocEditText.setText("MKK 211");
        form.codeEditText.setText("tulip");
        form.regionEditText.setText("Chui");
        form.districtEditText.setText("Alamedin");
        form.cityEditText.setText("Bishkek");
        form.streetEditText.setText("Kievskaya");
        form.houseEditText.setText("12");
        form.flatEditText.setText("4");
        form.phoneEditText.setText("555123456");
        pickDate(form, form.issueDateEditText);
        pickDate(form, form.dobEditText);
        pickDate(form, form.contractTimeEditText);

        // The ID image comes from the gallery picker.
        File image = new File(app.getFilesDir(), "id_front.jpg");
        Files.write(image.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 1, 2, 3, 4, 5});
        form.frontTwoImage.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.getAction());
        shadowOf(form).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        shadowOf(Looper.getMainLooper()).idle();

        form.firstCheckBox.performClick();
        form.secondCheckBox.performClick();
        assertTrue(form.confirmButton.isEnabled());
        form.confirmButton.performClick();

        // The gallery chooser went out earlier; the next screen is the next intent with a component.
        Intent next = await(() -> {
            Intent started;
            while ((started = shadowOf(app).getNextStartedActivity()) != null && started.getComponent() == null) { }
            return started;
        });
        assertEquals(RegitrationSuccessfulActivity.class.getName(), next.getComponent().getClassName());
        String request = await(() -> serverLog.stream().filter(l -> l.contains("KYC request")).findFirst().orElse(null));
        assertTrue(request, request.contains("from 996555123456: fio=Aida Bekova, citizen=CITIZENKG, docType=ID_CARD, docNumber=AN1234567"));
        assertTrue(request, request.endsWith("front image 8 bytes"));
        assertTrue(UserSession.isRequestBlocked());
        assertTrue(form.isFinishing());
    }

    @Test
    public void incompleteFormIsNotSent() throws Exception {
        VirtualNumberRegistrationActivity form = Robolectric.buildActivity(VirtualNumberRegistrationActivity.class).setup().get();
        form.nameEditText.setText("Aida Bekova");
        form.firstCheckBox.performClick();
        form.secondCheckBox.performClick();
        form.confirmButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(form.getString(com.kloudtalk.app.R.string.please_fill_out_all_the_fields), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(form.progressDialog.isShowing());
        assertTrue(serverLog.stream().noneMatch(l -> l.contains("KYC request")));
    }
}
