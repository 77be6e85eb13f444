/*
 * Drives a registration form that gathers a name, citizenship, document details, an address, a
 * phone number, three picked dates and up to two document images, then sends them to the server's
 * subscriber registration endpoint. Image choices come back through onActivityResult, which stores
 * the chosen Uri in frontUri or reverseUri and shows it in one of two paired image views. The date
 * pickers each write both a field and a text box. On confirm, onClick reads and checks every
 * field, turns the image Uris into file paths through getPathFromUri and starts
 * DocumentUploadTask. The task answers through onResult, which either starts a second upload of
 * the virtual number held by UserSession or opens the success screen. onCreate must run first,
 * since it binds the views, sets the default country and may prefill the phone field.
 */
package com.elvalio.itelmobiledialer.signup;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.fileAndMediaUtil.ImageUtil;
import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.util.AppIconNotification;
import com.elvalio.itelmobiledialer.util.AppLogger;
import com.elvalio.itelmobiledialer.util.CameraUtils;
import com.elvalio.itelmobiledialer.util.Country;
import com.elvalio.itelmobiledialer.util.CountrySelectionActivity;
import com.elvalio.itelmobiledialer.util.TelephonyInfo;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import androidx.appcompat.app.AppCompatActivity;

import app.chat.media.AppUtils;
import h.c0.e.contacts.UserSession;
import app.signup.listeners.CountrySelectionListener;
import app.signup.listeners.RegistrationCallback;
import app.signup.listeners.SalamServerClient;
import app.dialer.ui.CountryRegistry;


import java.util.ArrayList;
import java.util.Objects;

/**
 * Collects identity, address and document images for registration and submits them through
 * DocumentUploadTask, which reports back to onResult. Request codes used here are 10 for country
 * selection, 50 and 54 for front and reverse camera capture, and 52 and 56 for front and reverse
 * gallery picks.
 */
public class VirtualNumberRegistrationActivity extends AppCompatActivity implements View.OnClickListener, SalamServerClient.ResultCallback {

    /**
     * These text boxes are bound in onCreate, and their trimmed text is copied into the matching
     * String fields only when confirm is pressed.
     */
    public EditText nameEditText, docNumberEditText, issuedDocEditText, codeEditText,
            regionEditText, districtEditText, cityEditText, streetEditText, houseEditText, flatEditText, phoneEditText,contractTimeEditText;
    /**
     * These two boxes are filled only by the date pickers; the submit checks the issueDate and dob
     * fields, not the text in these boxes.
     */
    public EditText issueDateEditText, dobEditText;
    /**
     * Form values for the submit; each is null until confirm is pressed and then holds the trimmed
     * text, which may be empty.
     */
    public String name = null;
    public String issuedDoc = null;
    public String code = null;
    public String region = null;
    public String district = null;
    public String city = null;
    public String street = null;
    public String house = null;
    public String flat = null;
    public String phone = null;

    /**
     * Set only from the radio buttons on confirm; if the radios are neither exactly one way nor
     * the other it keeps its earlier value, which is null on first use and then fails the empty
     * check.
     */
    public String citizenship = null;
    public String docNumber = null;
    /**
     * issueDate, dob and contractTime are written only by the date picker callbacks as dd.MM.yyyy
     * strings; null means no date has been picked yet.
     */
    public String issueDate = null;
    public String dob = null;
    public String contractTime = null;

    public LinearLayout countrySelectionHolder;
    public Spinner documentSpinner;
    public CheckBox firstCheckBox, secondCheckBox;
    public RadioButton kyrgyzRadio,otherRadio;

    public TextView agreeTextView;
    public Button confirmButton;
    public ProgressDialog progressDialog;
    public ImageView frontOneImage, frontTwoImage, reverseOneImage, reverseTwoImage;
    /**
     * SIM country code from TelephonyManager, set in onCreate and used as the key into
     * CountryRegistry.countriesByIso.
     */
    public String simCountryIso = null;
    public TextView countryNameTextView;
    /**
     * Numbers of up to two SIM lines found by TelephonyInfo; set to null rather than to an empty
     * list when none are found, so a null check is the only test later code needs.
     */
    public ArrayList<String> phoneNumbers = null;
    /**
     * Country used for the address; it starts as the SIM's country or the fallback entry, is
     * replaced by the result of CountrySelectionActivity, and its name is sent in the upload.
     */
    public Country country = null;
    /**
     * Output Uri handed to the camera app; it is set just before each capture, and the result
     * handler reads this field rather than the returned intent.
     */
    public Uri cameraImageUri;
    /**
     * The value sent to the server is documentTypes[selectedDocTypeIndex], so this order has to
     * match the entries of the R.array.DocType spinner; for example position 1 sends
     * FOREIGN_PASSPORT.
     */
    public String[] documentTypes = new String[]{ "ID_CARD", "FOREIGN_PASSPORT", "KAYRILMAN_CERTIFICATE", "PENSION_CERTIFICATE",
            "MILITARY_CERTIFICATE",
            "OFFICER_LICENSE",
            "DRIVING_LICENSE",
            "PASSPORT",
            "RESIDENCE_PERMIT"};

    /**
     * Index into documentTypes read on confirm; it starts at 0, which sends ID_CARD unless it is
     * changed.
     */
    public int selectedDocTypeIndex;

    /**
     * Scrolled to the bottom after a camera capture so the image views come into sight.
     */
    public ScrollView scrollView;

    /**
     * Chosen document images, each either the camera output Uri or a content Uri from a picker;
     * frontUri is required to submit, while a null reverseUri is sent as an empty path.
     */
    public Uri frontUri = null, reverseUri = null;

    // Resolves a document, content or file Uri to a file system path
    @SuppressLint("NewApi")
    public static String getPathFromUri(final Context context, final Uri uri) {
        // DocumentProvider
        String selection = null;
        // selection and selectionArgs stay null unless a document branch below narrows the query
        // to a single row by _id.
        String[] selectionArgs = null;
        // Working copy, so the branches can swap in a different query Uri while the parameter
        // stays final.
        Uri uriLocal = uri;
        // Only storage access framework document Uris are rewritten; plain content and file Uris
        // fall straight through to the scheme checks below.
        if (DocumentsContract.isDocumentUri(context.getApplicationContext(), uriLocal)) {
            if ("com.android.externalstorage.documents".equals(uriLocal.getAuthority())) {
                final String docId = DocumentsContract.getDocumentId(uriLocal);
                // An external storage document id is a volume and a relative path joined by a
                // colon, so "primary:DCIM/a.jpg" becomes the external storage root plus
                // "/DCIM/a.jpg"; split[0], the volume, is not used.
                final String[] split = docId.split(":");
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            } else if ("com.android.providers.downloads.documents".equals(uriLocal.getAuthority())) {
                final String id = DocumentsContract.getDocumentId(uriLocal);
                // Recent versions name the file by its path ("raw:" and the path) or by its media
                // store id ("msf:" and the id). Older ones use a plain number, which is appended to
                // the public downloads content Uri. The Uri is then resolved by the content query below.
                if (id.startsWith("raw:")) {
                    // Drops the four-character "raw:" prefix to leave the path itself.
                    return id.substring(4);
                } else if (id.startsWith("msf:")) {
                    uriLocal = MediaStore.Files.getContentUri("external");
                    selection = "_id=?";
                    selectionArgs = new String[]{ id.substring(4) };
                } else {
                    // Long.valueOf throws NumberFormatException for an id that is not a number,
                    // and that exception is not caught here, so it leaves the method.
                    uriLocal = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                }
            } else if ("com.android.providers.media.documents".equals(uriLocal.getAuthority())) {
                final String docId = DocumentsContract.getDocumentId(uriLocal);
                // A media document id is a type and a row id, so "image:42" selects the images
                // table and the selection below picks _id 42.
                final String[] split = docId.split(":");
                final String type = split[0];
                // For any type other than these three the document Uri itself stays as the query
                // target, still filtered by the _id selection.
                if ("image".equals(type)) {
                    uriLocal = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    uriLocal = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    uriLocal = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                selection = "_id=?";
                selectionArgs = new String[]{ split[1] };
            }
        }
        // A rewritten Uri and an untouched content Uri alike are resolved by asking the content
        // resolver for the DATA column.
        if ("content".equalsIgnoreCase(uriLocal.getScheme())) {
            final String[] projection = {
                    MediaStore.Images.Media.DATA
            };
            Cursor cursor = null;
            try {
                // Any exception here, including a null cursor from query or a missing DATA column,
                // is swallowed by the empty catch, and the method then returns null.
                cursor = context.getContentResolver()
                        .query(uriLocal, projection, selection, selectionArgs, null);
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                // Only the first row is read; an empty result also ends in null.
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {
            }
        } else if ("file".equalsIgnoreCase(uriLocal.getScheme())) {
            // A file Uri already carries the path.
            return uriLocal.getPath();
        }
        // Reached for other schemes, for failed queries and for queries that found no row.
        return null;
    }

    /**
     * Starts a camera capture whose result returns under requestCode, 50 for the front side and 54
     * for the reverse. If camera permissions are missing on API 23 and later it only requests them
     * with request code 4 and returns; the capture starts on a later call once they are granted.
     */
    public final void openCameraForCapture(int requestCode) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M
                && AppUtils.getMissingCameraPermissions(VirtualNumberRegistrationActivity.this).length > 0) {
            Log.i("StartupPermissions", "Required permissions not granted. Requesting permissions.");
            ActivityCompat.requestPermissions(VirtualNumberRegistrationActivity.this,
                    AppUtils.getMissingCameraPermissions(VirtualNumberRegistrationActivity.this), 4);

        } else {
            // Stored before launching so onActivityResult can read it back; each call replaces it,
            // so only the latest capture is known.
            cameraImageUri = AppIconNotification.getOutputMediaFileUri(CameraUtils.MediaFileType.IMAGE, this);
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // resolveActivity returns null when no app handles ACTION_IMAGE_CAPTURE; in that case
            // only an error is logged and the user sees nothing.
            if (captureIntent.resolveActivity(VirtualNumberRegistrationActivity.this.getPackageManager()) != null) {
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                VirtualNumberRegistrationActivity.this.startActivityForResult(captureIntent, requestCode);
            } else {
                AppLogger.logError("No default camera found");
            }
        }
    }

    /**
     * Makes the confirm button usable only while both agreement boxes are ticked; onCreate calls
     * it for the initial grey, disabled state, and each box click calls it again.
     */
    public final void updateConfirmButton() {
        if (firstCheckBox.isChecked() && secondCheckBox.isChecked()) {
            //the checkBox are checked
            confirmButton.setBackgroundColor(getResources().getColor(R.color.accent));
            confirmButton.setEnabled(true);
        } else {
            confirmButton.setBackgroundColor(getResources().getColor(R.color.gray));
            confirmButton.setEnabled(false);
        }
    }

    /**
     * Opens a chooser for any image content. If gallery permissions are missing on API 23 and
     * later it requests them with code 1 instead, and no picker opens on that call.
     */
    public final void openImagePicker(int requestCode) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M
                && AppUtils.getMissingGalleryPermissions(VirtualNumberRegistrationActivity.this).length > 0) {
            Log.i("StartupPermissions", "Required permissions not granted. Requesting permissions.");
            ActivityCompat.requestPermissions(VirtualNumberRegistrationActivity.this,
                    AppUtils.getMissingGalleryPermissions(VirtualNumberRegistrationActivity.this), 1);
        } else {
            // ACTION_GET_CONTENT returns a content Uri in the result intent's data, which the 52
            // and 56 branches read.
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), requestCode);
        }
    }

    /**
     * Each image branch stores one Uri and shows it in one view of a pair: the camera view for
     * captures, the attachment view for picks. The other view of the pair is reset to its
     * placeholder icon, so only the source in use shows an image. A cancelled result leaves the
     * earlier Uri in place.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Country selection; a result without a KEY_COUNTRY extra keeps the current country.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            Country country = data.getParcelableExtra("KEY_COUNTRY");
            if (country != null) {
                this.country = country;
                countryNameTextView.setText(country.name);
            }
        } else if (requestCode == 50) {
            if (resultCode == RESULT_OK) {
                // The captured image is taken from cameraImageUri, set in openCameraForCapture,
                // not from data.
                if (cameraImageUri != null) {
                    frontUri = cameraImageUri;
                    // The large offset reaches the end of the content because ScrollView clamps
                    // the scroll position to its range.
                    scrollView.smoothScrollBy(0, 9999999);
                    // Posting to the main looper defers the image load until this callback has
                    // returned, still on the UI thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override public void run() {

                            Log.e("reg_uri", "front capture" + frontUri + "");

                            ImageUtil.loadImageUri(VirtualNumberRegistrationActivity.this, frontUri,
                                    frontOneImage, R.drawable.ic_camera);

                            // Clears the gallery preview, so the pair shows only the camera image
                            // now held in frontUri.
                            frontTwoImage.setImageResource(R.drawable.ic_attachment);
                        }
                    });
                } else {
                    AppLogger.logError(getString(R.string.error_no_image_selected));
                }
            }
        } else if (requestCode == 52) {
            // A pick needs the data Uri of the result intent; without it frontUri keeps its
            // earlier value.
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {

                Uri localUri = data.getData();
                if (localUri != null) {

                    frontUri = localUri;

                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override public void run() {

                            Log.e("reg_uri", "front selecttion" + frontUri + "");

                            ImageUtil.loadImageUri(VirtualNumberRegistrationActivity.this,
                                    frontUri, frontTwoImage, R.drawable.ic_attachment);

                            // Resets the camera preview to its icon, so the pair shows only the
                            // picked image.
                            frontOneImage.setImageResource(R.drawable.ic_camera);
                        }
                    });
                } else {
                    AppLogger.logError(getString(R.string.error_no_image_selected));
                }
            }
        } else if (requestCode == 54) {
            if (resultCode == RESULT_OK) {
                if (cameraImageUri != null) {

                    // A reverse capture replaces any earlier reverse image, whether captured or
                    // picked.
                    reverseUri = cameraImageUri;

                    // Scrolls now and again from a post on the scroll view after the image is set,
                    // so the end is still reached if loading the image changes the content height.
                    scrollView.smoothScrollBy(0, 999999);

                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override public void run() {

                            Log.e("reg_uri", "reverse capture" + reverseUri + "");

                            ImageUtil.loadImageUri(VirtualNumberRegistrationActivity.this, reverseUri,
                                    reverseOneImage, R.drawable.ic_camera);

                            reverseTwoImage.setImageResource(R.drawable.ic_attachment);

                            scrollView.post(new Runnable() {
                                @Override
                                public void run() {
                                    scrollView.smoothScrollBy(0, 999999);
                                }
                            });
                        }
                    });
                } else {
                    AppLogger.logError(getString(R.string.error_no_image_selected));
                }
            }
        } else if (requestCode == 56) {
            // Same rule as the front pick: without a data Uri, reverseUri keeps its earlier value.
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {

                Uri localUri = data.getData();
                if (localUri != null) {
                    // A reverse pick replaces any earlier reverse capture.
                    reverseUri = localUri;

                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override public void run() {

                            Log.e("reg_uri", "reverse capture" + reverseUri + "");
                            ImageUtil.loadImageUri(VirtualNumberRegistrationActivity.this, reverseUri,
                                    reverseTwoImage, R.drawable.ic_attachment);

                            reverseOneImage.setImageResource(R.drawable.ic_camera);
                        }
                    });
                } else {
                    AppLogger.logError(getString(R.string.error_no_image_selected));
                }
            }
        }
    }

    /**
     * Handles every registered view: confirm validates and uploads, and the other views open
     * pickers or date dialogs or recompute the button. Radio clicks do nothing here, because
     * citizenship is read only on confirm.
     */
    @SuppressLint("NonConstantResourceId") @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm:
                // Each field is re-read and trimmed on every confirm, so input made only of spaces
                // counts as empty.
                name = nameEditText.getText().toString().trim();
                docNumber = docNumberEditText.getText().toString().trim();
                issuedDoc = issuedDocEditText.getText().toString().trim();
                code = codeEditText.getText().toString().trim();
                region = regionEditText.getText().toString().trim();
                district = districtEditText.getText().toString().trim();
                city = cityEditText.getText().toString().trim();
                street = streetEditText.getText().toString().trim();
                house = houseEditText.getText().toString().trim();
                flat = flatEditText.getText().toString().trim();
                phone = phoneEditText.getText().toString().trim();

                //set citizenship
                if(kyrgyzRadio.isChecked() && !otherRadio.isChecked()) {
                    citizenship="CITIZENKG";
                } else if (!kyrgyzRadio.isChecked() && otherRadio.isChecked()) {
                    citizenship="FOREIGN";

                }

                // Every text field must be non-empty, the code must have at least two characters,
                // a country and the three picked dates must be set, and a front image is required;
                // the reverse image is not checked. For example, a code of "7" fails even when
                // everything else is filled.
                if ((!TextUtils.isEmpty(name) && !TextUtils.isEmpty(citizenship)
                        && !TextUtils.isEmpty(docNumber) && !TextUtils.isEmpty(issuedDoc)
                        && !TextUtils.isEmpty(code) && code.length() > 1
                        && country != null && !TextUtils.isEmpty(region)
                        && !TextUtils.isEmpty(district) && !TextUtils.isEmpty(city)
                        && !TextUtils.isEmpty(street)
                        && !TextUtils.isEmpty(house)
                        && !TextUtils.isEmpty(flat)
                        && !TextUtils.isEmpty(phone)
                        && !TextUtils.isEmpty(issueDate)
                        && !TextUtils.isEmpty(dob)
                        && !TextUtils.isEmpty(contractTime)
                        && frontUri != null
                )) {

                    String frontFilePath;
                    // Content Uris from a picker go through getPathFromUri and others, such as a
                    // file Uri from the camera, give their path directly; a null from
                    // getPathFromUri is passed on to the task as it is.
                    if (frontUri.toString().contains("content://")) {
                        frontFilePath = getPathFromUri(this, frontUri);
                    } else {
                        frontFilePath = frontUri.getPath();
                    }

                    String reverseFilePath;
                    // A missing reverse image is sent as an empty string, so the argument list
                    // keeps its length and positions.
                    if (reverseUri == null) {
                        reverseFilePath = "";
                    } else if (reverseUri.toString().contains("content://")) {
                        reverseFilePath = getPathFromUri(this, reverseUri);
                    } else {
                        reverseFilePath = reverseUri.getPath();
                    }

                    // The dialog doubles as a busy flag: a confirm while it is showing starts no
                    // second upload.
                    if (progressDialog != null && !progressDialog.isShowing()) {
                        // These strings go to the task as positional varargs, so their order is
                        // the contract with DocumentUploadTask. Inserting, removing or moving one
                        // shifts every later field. The user name goes three times, the last one
                        // trimmed.
                        new SalamServerClient(this).new DocumentUploadTask(this, null, null).execute(
                                DialerService.baseUrl + "/RegistrateNewSubscriberForOut.do",
                                UserSession.getUserName(),
                                UserSession.getPassword(),
                                UserSession.getUserName(),
                                UserSession.getUserName().trim(),
                                citizenship,
                                documentTypes[selectedDocTypeIndex],
                                docNumber,
                                issueDate,
                                issuedDoc,
                                dob,
                                code,
                                country.name,
                                region,
                                district,
                                city,
                                street,
                                house,
                                flat,
                                phone,
                                frontFilePath,
                                reverseFilePath,
                                name,
                                "2");
                        // Shown after the task is started; onResult dismisses it.
                        progressDialog.show();
                    }
                } else {
                    // One toast covers every failed check, without naming the field.
                    Toast.makeText(VirtualNumberRegistrationActivity.this, getString(R.string.please_fill_out_all_the_fields),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.countrySelectionHolder:
                Intent countrySelectionIntent = new Intent(this, CountrySelectionActivity.class);
                // The chosen country comes back under request code 10 to onActivityResult.
                startActivityForResult(countrySelectionIntent, 10);
                break;
            case R.id.etDateOfIssuedDoc:
                showDatePickerForIssuedDoc();
                break;
            case R.id.etDOB:
                showDatePickerForDOB();
                break;
            case R.id.contract_time:
                showDatePickerForTime();
                break;
            case R.id.for_kyrgyz:
                break;
            case R.id.for_other:
                break;
            // Both boxes run the same check, which reads the state of both.
            case R.id.checkboxOne:
                updateConfirmButton();
                break;
            case R.id.checkboxTwo:
                updateConfirmButton();
                break;
            // Each side has a camera view and a gallery view, and each maps to the request code
            // that onActivityResult branches on.
            case R.id.frontOne:
                openCameraForCapture(50);
                break;
            case R.id.frontTwo:
                openImagePicker(52);
                break;
            case R.id.reverseOne:
                openCameraForCapture(54);
                break;
            case R.id.reverseTwo:
                openImagePicker(56);
                break;
        }
    }

    /**
     * Shows a date dialog and stores the date as zero-padded day.month.year. monthOfYear is
     * zero-based, so 5 March 2020 arrives as (2020, 2, 5) and becomes "05.03.2020".
     */
    private void showDatePickerForIssuedDoc() {

        DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

                        String selectedDate = String.format("%02d", dayOfMonth)
                                + "." + String.format("%02d", (monthOfYear + 1)) + "." + year;
                        issueDate = selectedDate;
                        issueDateEditText.setText(selectedDate);
                    }
                }).show(getSupportFragmentManager(), "DatePickerDialog");
    }

    /**
     * Same format as the issue date, written to dob and its box.
     */
    private void showDatePickerForDOB() {

        DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

                        String selectedDate = String.format("%02d", dayOfMonth)
                                + "." + String.format("%02d", (monthOfYear + 1)) + "." + year;
                        dob = selectedDate;
                        dobEditText.setText(selectedDate);
                    }
                }).show(getSupportFragmentManager(), "Datepickerdialog");
    }

    /**
     * Same dd.MM.yyyy format, stored in contractTime, which confirm requires to be set.
     */
    private void showDatePickerForTime(){
        DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

                        String selectedDate = String.format("%02d", dayOfMonth)
                                + "." + String.format("%02d", (monthOfYear + 1)) + "." + year;
                        contractTime = selectedDate;
                        contractTimeEditText.setText(selectedDate);
                    }
                }).show(getSupportFragmentManager(), "Datepickerdialog");

    }

    /**
     * Binds every view and routes their clicks to onClick, fills the document spinner, puts the
     * confirm button in its disabled state and prepares the progress dialog. It then picks a
     * default country and phone number from the SIM.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registration_page);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(
                    getString(R.string.registration)
            );
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        nameEditText = (EditText) findViewById(R.id.name);
        // Capitalises the first letter of each sentence in the name.
        nameEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        issueDateEditText = (EditText) findViewById(R.id.etDateOfIssuedDoc);
        issuedDocEditText = (EditText) findViewById(R.id.etIssuedDoc);
        docNumberEditText = (EditText) findViewById(R.id.etDocNumber);
        dobEditText = (EditText) findViewById(R.id.etDOB);
        codeEditText = (EditText) findViewById(R.id.etCode);
        regionEditText=(EditText) findViewById(R.id.etRegion);
        districtEditText = (EditText) findViewById(R.id.etDistrict);
        cityEditText = (EditText) findViewById(R.id.etCity);
        streetEditText = (EditText) findViewById(R.id.etStreet);
        houseEditText = (EditText) findViewById(R.id.etHouse);
        flatEditText = (EditText) findViewById(R.id.etFlat);
        phoneEditText = (EditText) findViewById(R.id.etPhoneNumber);
        contractTimeEditText = (EditText) findViewById(R.id.contract_time);
        documentSpinner = (Spinner) findViewById(R.id.document_spinner);
        firstCheckBox = findViewById(R.id.checkboxOne);
        secondCheckBox = findViewById(R.id.checkboxTwo);
        kyrgyzRadio = findViewById(R.id.for_kyrgyz);
        otherRadio = findViewById(R.id.for_other);
        frontOneImage = (ImageView) findViewById(R.id.frontOne);
        frontTwoImage = (ImageView) findViewById(R.id.frontTwo);
        reverseOneImage = (ImageView) findViewById(R.id.reverseOne);
        reverseTwoImage = (ImageView) findViewById(R.id.reverseTwo);
        confirmButton = (Button) findViewById(R.id.confirm);

        countryNameTextView = (TextView) findViewById(R.id.country_name_textview);
        countrySelectionHolder = (LinearLayout) findViewById(R.id.countrySelectionHolder);

        scrollView = findViewById(R.id.scrollview);

        //this makes the agreeTextView clickable
        agreeTextView = (TextView) findViewById(R.id.i_agree);
        // LinkMovementMethod makes the links in the agreement text respond to taps.
        agreeTextView.setMovementMethod(LinkMovementMethod.getInstance());

        frontTwoImage.setOnClickListener(this);
        frontOneImage.setOnClickListener(this);
        reverseOneImage.setOnClickListener(this);
        reverseTwoImage.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        countrySelectionHolder.setOnClickListener(this);
        issueDateEditText.setOnClickListener(this);
        dobEditText.setOnClickListener(this);
        contractTimeEditText.setOnClickListener(this);
        secondCheckBox.setOnClickListener(this);
        firstCheckBox.setOnClickListener(this);
        kyrgyzRadio.setOnClickListener(this);
        otherRadio.setOnClickListener(this);


        // Spinner entries come from R.array.DocType; their positions have to line up with
        // documentTypes.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_dropdown_item, getResources().getStringArray(R.array.DocType));
        getResources().getStringArray(R.array.DocType);
        adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        documentSpinner.setAdapter(adapter);
        documentSpinner.setOnItemSelectedListener(new CountrySelectionListener(this));

        updateConfirmButton();

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait));
        // Not cancelable, so the back key cannot dismiss it; it stays until onResult dismisses it.
        progressDialog.setCancelable(false);

        // Phone number detection is best effort: any exception is logged, phoneNumbers stays null
        // and onCreate goes on.
        try {
            AppLogger.log("detectLineNumbers");
            AppLogger.log(simCountryIso);
            TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(this);
            Objects.requireNonNull(telephonyInfo);
            ArrayList<String> tmpPhoneNumbers = new ArrayList<>();
            // Null or empty line numbers are skipped, so the list holds zero, one or two numbers.
            if (telephonyInfo.firstLineNumber != null &&telephonyInfo.firstLineNumber.length() != 0) {
                tmpPhoneNumbers.add(telephonyInfo.firstLineNumber);
            }
            if (telephonyInfo.secondLineNumber != null && telephonyInfo.secondLineNumber.length() != 0) {
                tmpPhoneNumbers.add(telephonyInfo.secondLineNumber);
            }
            // An empty list is stored as null, so later code only tests for null.
            phoneNumbers = tmpPhoneNumbers.size() == 0 ? null : tmpPhoneNumbers;
            AppLogger.logList(phoneNumbers);
            if (phoneNumbers == null || phoneNumbers.size() == 0) {
                AppLogger.log(">> got null");
            }
        } catch (Exception e) {
            AppLogger.log(e.getLocalizedMessage());
            e.printStackTrace();
        }

        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Read after the detection block above, so simCountryIso is still unset when that block
        // logs it.
        simCountryIso = tm.getSimCountryIso();

        // Looks up the country by the SIM code; with no SIM or an unknown code it falls back to
        // the entry keyed by dial code 996. The name is read straight after, so this lookup has to
        // yield a country.
        Country country = CountryRegistry.countriesByIso.get(simCountryIso);
        AppLogger.log(new StringBuilder().append("setInitiallInfo ").append(simCountryIso).toString());

        if (country == null) {
            country = CountryRegistry.countriesByCode
                    .get(
                            "996"
                    );
        }
        this.country = country;
        countryNameTextView.setText(this.country.name);

        // Prefills only the first detected number.
        if (phoneNumbers != null) {
            String rawInputNo = phoneNumbers.get(0);
            // The dial code is parsed as an int for normalizeNumberCached, and the result is cut
            // after the dial code's length on the premise that it begins with that code; for dial
            // code "44", a result "447700900123" leaves "7700900123".
            String number = app.dialer.ui.AppUtils.normalizeNumberCached(rawInputNo, Integer.parseInt(country.dialCode));

            rawInputNo = number.substring(country.dialCode.length());

            phoneEditText.setText(rawInputNo);
            // Places the cursor after the prefilled number.
            phoneEditText.setSelection(phoneEditText.length());
            AppLogger.log(rawInputNo);
        }
    }

    /**
     * The toolbar up arrow acts like the back key.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override public void onResume() {
        super.onResume();
    }

    /**
     * Called by DocumentUploadTask with the upload result, and always dismisses the busy dialog
     * first. If UserSession already holds a virtual number, success is not consulted: the dialog
     * shows again and the number is sent by NumberUploadTask, whose outcome goes to
     * RegistrationCallback. Otherwise success opens the success screen and closes this one, and
     * failure shows a toast and leaves the form in place for another try.
     */
    @Override
    public void onResult(final boolean success) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // getVirtualNumber is used without a null check, so it has to return a non-null string
        // here.
        if (UserSession.getVirtualNumber().length() > 0) {
            if (progressDialog != null) {
                progressDialog.show();
            }
            RegistrationCallback registrationCallback = new RegistrationCallback(VirtualNumberRegistrationActivity.this);
            // A blocked session reports failure to the callback without sending any request.
            if (UserSession.isRequestBlocked()) {
                registrationCallback.onResult(false);
            } else {
                String virtualNumber = UserSession.getVirtualNumber();
                if (TextUtils.isEmpty(virtualNumber)) {
                    registrationCallback.onResult(false);
                } else {
                    // executeOnExecutor with THREAD_POOL_EXECUTOR runs this upload in parallel
                    // instead of queuing it behind other AsyncTasks on the default serial
                    // executor.
                    new SalamServerClient(this).new NumberUploadTask(registrationCallback, null, null)
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                    DialerService.baseUrl + "/RegistrateNewSubscriberForOut.do",
                                    virtualNumber);
                }
            }
        } else {
            if (success) {

                startActivity(new Intent(this, RegitrationSuccessfulActivity.class));
                // finish removes the form from the back stack, so the back key on the success
                // screen does not return to it.
                finish();
            } else {
                Toast.makeText(VirtualNumberRegistrationActivity.this,
                        R.string.request_for_salam_number_failed,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
