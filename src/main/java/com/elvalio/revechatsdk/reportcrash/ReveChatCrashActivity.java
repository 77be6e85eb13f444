/*
 * Crash screen that lets the user email a report. The Throwable passed as the "exception" intent
 * extra becomes the mail text, and its full stack trace is written to error.txt in an app-named
 * folder on external storage. That file is attached through a FileProvider URI. The send path
 * first checks write-storage permission and requests it if needed. The activity closes once the
 * mail chooser returns.
 */
package com.elvalio.revechatsdk.reportcrash;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.resources2.LayoutRes;
import h.revechat.common.AppUtils;
import h.revechat.common.FileUtils;
import app.util.text.TextHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintStream;

public class ReveChatCrashActivity extends Activity {
    /**
     * Requires the launching intent to carry a Serializable Throwable under "exception"; the mail
     * body holds only its toString, while the attachment gets the full trace.
     */
    public final void sendCrashReport() {
        Bundle bundle = getIntent().getExtras();
        Throwable ex = (Throwable) bundle.getSerializable("exception");
        final Intent mailIntent = new Intent(Intent.ACTION_SEND);
        mailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"crashreport@mail.example"});
        mailIntent.putExtra(Intent.EXTRA_SUBJECT, "Crash Report");
        mailIntent.putExtra(Intent.EXTRA_TEXT, ex.toString());

        String fileName = AppUtils.getAppName(this);

        try {
            // Creates the app-named folder; if it already exists or cannot be made, execution
            // continues and the PrintStream opening below decides whether a trace is written.
            File file = new File(Environment.getExternalStorageDirectory() + "/" + fileName);
            file.mkdir();
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }

        String path = Environment.getExternalStorageDirectory() + "/" + fileName + "/";
        String filePath = TextHelper.concatStrings(path, "error.txt");
        File file = new File(filePath);
        PrintStream printStream = null;
        try {
            printStream = new PrintStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // When the file could not be opened, printStream stays null and no trace is written, but
        // the file URI is still attached below.
        if (printStream != null) {
            ex.printStackTrace(printStream);
            printStream.close();
        }
        mailIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, FileUtils.getFileProviderAuthority(this), file));
        // Lets the receiving mail app read the FileProvider URI without holding storage permission
        // itself.
        mailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mailIntent.setType("message/rfc822");

        // Request code 1 is matched in onActivityResult, which finishes this activity when the
        // chooser returns, whatever the result code.
        startActivityForResult(Intent.createChooser(mailIntent, "Crash detected,Send mail to developer:"), 1);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.revechatsdk_activity_send_log);
    }

    /**
     * Takes a View so it can act as a click handler; the view is unused, which is why
     * onActivityResult can pass null.
     */
    public void dontSend(View v) {
        finish();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            dontSend(null);
        }
    }

    /**
     * If write-storage permission is already granted, the report is built at once; otherwise it is
     * requested with code 6 and sending resumes in onRequestPermissionsResult.
     */
    public void sendMail(View v) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            sendCrashReport();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 6);

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first permission and result are checked and the request code is not compared; a
        // denial or empty result leaves the screen open with nothing sent.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (permissions[0]) {

                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    sendCrashReport();
                    break;

                default:
                    break;

            }
        }

    }
}
