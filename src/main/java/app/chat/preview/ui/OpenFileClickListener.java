/*
 * Opens the video player's file in an external app when clicked. It derives a MIME type from the
 * file extension, wraps the file in a FileProvider content URI and starts an ACTION_VIEW intent.
 * When no type is found, or no app can handle the intent, a dialog says the file type can't be
 * determined. Nothing happens when the activity has no file path.
 */
package app.chat.preview.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.elvalio.itelmobiledialer.chat.preview.VideoPlayerActivity;
import com.elvalio.itelmobiledialer.util.AppIconNotification;

import app.chat.media.AppUtils;
import app.dialer.ui.AppContextHolder;
import app.util.text.TextHelper;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.net.MalformedURLException;

public final class OpenFileClickListener implements View.OnClickListener {

    public final VideoPlayerActivity activity;

    public OpenFileClickListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String filePath = activity.filePath;
        if (filePath != null) {
            File file = new File(filePath);
            String type = null;
            try {
                // The extension is taken from the file's URL string and looked up in Android's
                // MimeTypeMap. An unknown extension yields null, which leads to the dialog below.
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(AppIconNotification.getFileExtension(file.toURI().toURL().toString()));
            } catch (MalformedURLException e) {
                Log.e("Rvale", "Exception in determineFileMimeType");
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
                Log.e("Rvale", "Exception in determineFileMimeType");
            }

            Log.d("Dorin", TextHelper.newBuilderWithString("File Name ").append(file.getName()).append(" Type ").append(type).toString());

            if (type != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW);

                // The authority is the app's package name plus ".provider", and it must match a
                // FileProvider declared for the app.
                String authority = TextHelper.appendPackageName(AppContextHolder.getInstance().context, new StringBuilder(), ".provider");
                Uri fileUri = FileProvider.getUriForFile(AppContextHolder.getInstance().context, authority, file);
                Log.d("fileUri", "openDocument: fileUri " + fileUri);
                intent.setDataAndType(fileUri, type);
                // Granting read permission lets the receiving app open the content URI; setFlags
                // replaces any other flags on the intent.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No installed app handles this type, so the same message is shown as for an
                    // unknown type.
                    AppUtils.createDialogBuilder(activity).setMessage("Can not determine file type").setNeutralButton("OK", null).create().show();
                }
            } else {
                AlertDialog.Builder builder = AppUtils.createDialogBuilder(activity);
                builder.setMessage("Can not determine file type").setNeutralButton("OK", null);

                Log.d("Dorin", "Showing alert dialog: can not determine file type");
                builder.create().show();
            }

        }
    }
}
