/*
 * Drives the virtual-number registration form, reached through the drawer's My account screen,
 * under Robolectric. pickDate fills each of the three date fields through the material date picker
 * fragment. The test first submits with every field filled but no ID images, and checks for the
 * toast and that no KYC request reached the server. It then supplies the front image through a
 * gallery result and the back image through a faked Downloads document Uri. Finally it submits
 * again and checks the success screen, the logged request and the session's blocked flag.
 */
package com.elvalio.itelmobiledialer.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.widget.EditText;

import com.elvalio.itelmobiledialer.dashboard.Drawer;
import com.elvalio.itelmobiledialer.dashboard.SignedIn;
import com.kloudtalk.app.R;
import com.kloudtalk.app.User;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import h.c0.e.contacts.UserSession;

/**
 * The signed-in user fills the virtual-number registration form (without the ID image
 * it is refused with a notice and not sent), and it sends the subscriber's details and ID image to BILL.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VirtualNumberRegistrationJobTest {

    @Before
    public void setUp() throws Exception {
        SignedIn.start();
    }

    @After
    public void tearDown() {
        SignedIn.stop();
    }

    /** Taps a date field and the picker's OK, and returns the date that the field shows. */
    static String pickDate(VirtualNumberRegistrationActivity form, EditText field) {
        User.tap(field);
        // Polls until a DatePickerDialog fragment is both added and resumed, since its OK button
        // exists only once its dialog is showing.
        SignedIn.until(() -> form.getSupportFragmentManager().getFragments().stream()
                .anyMatch(shown -> shown instanceof DatePickerDialog && shown.isResumed()), "no date picker");
        DatePickerDialog picker = (DatePickerDialog) form.getSupportFragmentManager().getFragments().stream()
                .filter(shown -> shown instanceof DatePickerDialog).findFirst().get();
        User.tap(picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok));
        // Waits for the picker to be removed as well as for the text, so the next pickDate call
        // cannot find this stale picker first.
        SignedIn.until(() -> field.getText().length() > 0 && !picker.isAdded(), "the date was not set");
        return field.getText().toString();
    }

    @Test
    public void filledFormWithIdImageIsRegisteredAndAnIncompleteOneIsNot() throws Exception {
        Activity account = Drawer.go(SignedIn.home(), "My account");
        User.screenshot(account, "account_openers");
        User.tap(account.getWindow().getDecorView(), account.getString(R.string.virtual_number_registration));
        VirtualNumberRegistrationActivity form = User.next(account);
        User.screenshot(form, "virtual_number_form");
        // The button starts disabled; the two checkboxes are ticked before the first submit.
        assertFalse(form.confirmButton.isEnabled());

        // Top to bottom, as the form reads; the ID image is left out at first.
        User.tap(form.kyrgyzRadio);
        User.type(form.nameEditText, "Aida Bekova");
        User.type(form.docNumberEditText, "AN1234567");
        User.type(form.issuedDocEditText, "MKK 211");
        // The field shows the picked date as two digits, two digits and four digits separated by
        // dots.
        assertTrue(pickDate(form, form.issueDateEditText).matches("\\d\\d\\.\\d\\d\\.\\d{4}"));
        assertTrue(pickDate(form, form.dobEditText).matches("\\d\\d\\.\\d\\d\\.\\d{4}"));
        User.type(form.codeEditText, "tulip");
        User.type(form.regionEditText, "Chui");
        User.type(form.districtEditText, "Alamedin");
        User.type(form.cityEditText, "Bishkek");
        User.type(form.streetEditText, "Kievskaya");
        User.type(form.houseEditText, "12");
        User.type(form.flatEditText, "4");
        User.type(form.phoneEditText, "555123456");
        assertTrue(pickDate(form, form.contractTimeEditText).matches("\\d\\d\\.\\d\\d\\.\\d{4}"));
        User.tap(form.firstCheckBox);
        User.tap(form.secondCheckBox);
        // The first submit has no ID images, so it must be refused.
        User.tap(form.confirmButton);
        assertEquals(form.getString(R.string.please_fill_out_all_the_fields), ShadowToast.getTextOfLatestToast());
        // No progress dialog and no "KYC request" line show that nothing was sent.
        assertFalse(form.progressDialog.isShowing());
        assertTrue(SignedIn.serverLog.stream().noneMatch(line -> line.contains("KYC request")));

        // The ID image comes from the gallery that the chooser opens.
        File image = new File(form.getFilesDir(), "id_front.jpg");
        // Eight bytes are written, which the server later reports as "front image 8 bytes".
        Files.write(image.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 1, 2, 3, 4, 5});
        User.tap(form.frontTwoImage);
        // The tap starts a chooser for a result; that request is taken so the gallery's answer can
        // be delivered to it.
        ShadowActivity.IntentForResult gallery = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(form).getNextStartedActivity().getAction());
        // RESULT_OK with a file Uri stands for the user picking the image in the gallery.
        shadowOf(form).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // the back of the ID comes from the Downloads folder, whose document id names the file ("raw:" and its path)
        ResolveInfo downloads = new ResolveInfo();
        // Registering a provider for the Downloads authority lets DocumentsContract recognise the
        // Uri built below as a document Uri.
        downloads.providerInfo = new ProviderInfo();
        downloads.providerInfo.authority = "com.android.providers.downloads.documents";
        shadowOf(form.getPackageManager()).addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), downloads);
        Uri back = DocumentsContract.buildDocumentUri(downloads.providerInfo.authority, "raw:" + image.getPath());
        // The content resolver returns this file's bytes when the form opens the back image's Uri.
        shadowOf(form.getContentResolver()).registerInputStream(back, new java.io.FileInputStream(image));
        User.tap(form.reverseTwoImage);
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(back));
        User.screenshot(form, "virtual_number_form_filled");

        // The second submit has both images, so it goes through and the success screen opens.
        User.tap(form.confirmButton);
        RegitrationSuccessfulActivity done = User.next(form);
        User.screenshot(done, "virtual_number_done");
        assertTrue(User.texts(done.getWindow().getDecorView()).toString(), User.texts(done.getWindow().getDecorView())
                .containsAll(java.util.List.of(done.getString(R.string.congratulations), done.getString(R.string.now_you_become_o_user))));
        // get throws if no KYC request was logged, which fails the test.
        String request = SignedIn.serverLog.stream().filter(line -> line.contains("KYC request")).findFirst().get();
        // The Kyrgyz radio is sent as citizen=CITIZENKG and the document type as ID_CARD, both
        // tagged with the signed-in number.
        assertTrue(request, request.contains("from " + SignedIn.NUMBER + ": fio=Aida Bekova, citizen=CITIZENKG, docType=ID_CARD, docNumber=AN1234567"));
        // The front image's size must equal the eight bytes written above.
        assertTrue(request, request.endsWith("front image 8 bytes"));
        // After the request is sent, the session blocks further requests.
        assertTrue(UserSession.isRequestBlocked());
        assertTrue(form.isFinishing());
        // Tapping the Next text closes the success screen.
        User.tap(done.getWindow().getDecorView(), done.getString(R.string.next));
        assertTrue(done.isFinishing());
    }
}
