/*
 * Handles one file shared into ShareFromExternalAppActivity once the storage permission is
 * decided. On grant it reads the EXTRA_STREAM URI. A non-content URI is turned straight into a
 * file path. A content URI, or a non-content one whose path lookup threw, is copied into a
 * timestamped file in the ImageCache media directory. The resulting path goes into the activity's
 * selectedFilePaths. A failure, or a path inside the app's data directory, shows a toast and calls
 * finishIfLastActivity.
 */
package app.chat.forward;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.chat.forward.ShareFromExternalAppActivity;

import app.imagecache.ImageCache;
import app.permission.PermissionListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ShareFileHandler implements PermissionListener {
    public final ShareFromExternalAppActivity activity;
    public final Intent intent;

    public ShareFileHandler(ShareFromExternalAppActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onPermissionGranted() {
        activity.notifyStoragePermissionMissing();
        Uri contentUri;
        boolean isContentUri;
        // A missing extra gives a null URI, whose toString throws; the catch turns that into the
        // failure toast.
        try {
            contentUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            isContentUri = contentUri.toString().startsWith("content://");
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, R.string.sorry_file_sending_failed, Toast.LENGTH_SHORT).show();
            activity.finishIfLastActivity();
            return;
        }
        if (!isContentUri) {
            try {
                Log.w("ShareExternalData", "handleDataFromOtherApps: FileURI:  Received data:  "+contentUri);
                String path = "";
                if(contentUri.toString().startsWith("file://")){
                    path = contentUri.toString().replace("file://", "");
                }
                else{
                    path = ShareFromExternalAppActivity.getPathFromUri(activity, (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM));
                }
                if (path != null) {
                    // A path whose canonical form lies in the app's own data directory is refused
                    // with the same toast and finish as any other failure.
                    if (isInsideAppDataDir(path)) {
                        Toast.makeText(activity, R.string.sorry_file_sending_failed, Toast.LENGTH_SHORT).show();
                        activity.finishIfLastActivity();
                        return;
                    }
                    activity.selectedFilePaths.add(path);
                }
                // A null path adds nothing and still returns. Only an exception falls through to
                // the stream copy below.
                return;
            }
            catch(Exception e){
                // falls back to copying the stream into a local file
                e.printStackTrace();
            }
        }
        try {
            ContentResolver contentResolver = activity.getContentResolver();
            // The extension comes from the MIME type. When MimeTypeMap knows no extension, the
            // subtype is used and cut at any parameters, so "application/x-foo; charset=utf-8"
            // gives "x-foo".
            String fileExtension = MimeTypeMap.getSingleton().getExtensionFromMimeType(contentResolver.getType(contentUri));
            if(fileExtension == null){
                if(contentResolver.getType(contentUri).split("/").length == 2) {
                    fileExtension = contentResolver.getType(contentUri).split("/")[1];
                }
                if ( fileExtension.contains(";")){
                    fileExtension = fileExtension.split(";")[0];
                }
            }
            InputStream inputStream = activity.getContentResolver().openInputStream(contentUri);

            // The copy is named by the current time in milliseconds plus the extension.
            File file = new File(ImageCache.getMediaDirectory(), System.currentTimeMillis() + "." + fileExtension);
            OutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(file);
                // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
                byte[] buffer = new byte[1024];
                int length = 0;
                while ((length = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, length);
                }
            } finally {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } finally {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                }
            }

            // The path is added only after both streams are closed, so the file is fully written
            // by then.
            activity.selectedFilePaths.add(file.getAbsolutePath());
            Log.w("ShareExternalData", "handleDataFromOtherApps: ContentURI: " + contentUri + " Extension: " +
                    fileExtension + " generated file path: "+file.getAbsolutePath());

        }
        catch (Exception ee){
            ee.printStackTrace();
            Toast.makeText(activity, R.string.sorry_file_sending_failed, Toast.LENGTH_SHORT).show();
            activity.finishIfLastActivity();
        }
    }

    /**
     * getCanonicalPath resolves ".." segments and symbolic links before the comparison. The added
     * separator stops a sibling such as "/data/app.x2" from matching "/data/app.x". An IOException
     * counts as inside, so the file is refused.
     */
    private boolean isInsideAppDataDir(String path) {
        try {
            String dataDir = new File(activity.getApplicationInfo().dataDir).getCanonicalPath();
            String canonical = new File(path).getCanonicalPath();
            return canonical.equals(dataDir) || canonical.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            return true;
        }
    }

    /**
     * With no permission nothing can be read, so the share ends with the failure toast.
     */
    @Override
    public void onPermissionRejected() {
        Toast.makeText(activity, R.string.sorry_file_sending_failed, Toast.LENGTH_SHORT).show();
        activity.finishIfLastActivity();
    }
}
