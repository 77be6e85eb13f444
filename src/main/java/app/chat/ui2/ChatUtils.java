/*
 * Helpers the chat screens share. They pick the file server address, shrink a picked image into a
 * JPEG in the app cache, post a chat notification that reopens the chat activity, and count or
 * write rows of the chat content provider, whose URI comes from the notification helper. Each
 * method is static and stands alone. The image method reads the file twice, first for its bounds
 * and then downsampled, before it scales, rotates and writes it. insertMessage clears rows of
 * message type 9 before every insert, so after a call at most one such row remains.
 */
package app.chat.ui2;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.elvalio.itelmobiledialer.util.AppIconNotification;
import com.elvalio.revechatsdk.ui.ReveChatActivity;

import app.resources2.DrawableRes;
import h.c0.e.contacts.UserSession;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ChatUtils {

    /**
     * Target box for resizeImage. 612/816 is exactly 0.75, the aspect ratio the branches compare
     * against.
     */
    private static final int MAX_WIDTH = 612, MAX_HEIGHT = 816;

    /**
     * A file address of the live chat: the "live_chat_file_server" setting or the system property
     * "live.chat.file.server" (a server of this machine, taking uploads at /upload and serving files at
     * /files/) followed by path, else builtIn, the vendor's address.
     */
    public static String fileServerUrl(String path, String builtIn) {
        // With the empty default, an unset value gives builtIn as passed. Otherwise path is
        // appended to the server with no separator added.
        String server = UserSession.getServiceUrl("live_chat_file_server", "live.chat.file.server", "");
        return server.isEmpty() ? builtIn : server + path;
    }

    /**
     * Writes a downscaled, EXIF-rotated JPEG copy into the cache directory and returns its path.
     * It returns null when anything fails before the output path is chosen. Images already within
     * 612x816 keep their size.
     */
    public static String resizeImage(Context context, String oldFilePath) {

        String filePath = null;

        try {

            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only pass: it fills outWidth and outHeight without allocating pixels, so the
            // sample size can be chosen before the real decode.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(oldFilePath, options);

            int originalHeight = options.outHeight;
            int originalWidth = options.outWidth;
            int newHeight = originalHeight;
            int newWidth = originalWidth;

            // Only images larger than the box are shrunk, and the aspect ratio is kept. An image
            // taller than 3:4 pins the height, and a wider one pins the width. Example: 4000x3000
            // has ratio 1.33, so the width is 612 and the height is 612/4000*3000 = 459.
            if ((originalHeight > MAX_HEIGHT) || (originalWidth > MAX_WIDTH)) {
                float ratio = originalWidth / ((float) originalHeight);
                if (ratio < 0.75) {
                    newHeight = MAX_HEIGHT;
                    newWidth = (int) (MAX_HEIGHT / (float) originalHeight * originalWidth);
                } else if (ratio > 0.75) {
                    newWidth = MAX_WIDTH;
                    newHeight = (int) (MAX_WIDTH / (float) originalWidth * originalHeight);
                } else {
                    newHeight = MAX_HEIGHT;
                    newWidth = MAX_WIDTH;
                }
            }

            int sampleSize = 1;

            // The sample size starts at the rounded smaller of the two shrink factors. It grows
            // until the decoded pixel count is at most twice the target's. For 4000x3000 to
            // 612x459, both factors round to 7, and 12,000,000/49 ≈ 244,898 is under 561,816, so 7
            // is kept.
            if (originalHeight > newHeight || originalWidth > newWidth) {

                int heightRatio = Math.round((float) originalHeight / (float) newHeight);
                int widthRatio = Math.round((float) originalWidth / (float) newWidth);
                sampleSize = (heightRatio < widthRatio) ? heightRatio : widthRatio;
                float totalPixels = originalWidth * originalHeight;
                float totalReqPixelsCap = newWidth * newHeight * 2;
                while (totalPixels / (sampleSize * sampleSize) > totalReqPixelsCap) {
                    sampleSize++;
                }
            }

            options.inSampleSize = sampleSize;
            options.inJustDecodeBounds = false;
            options.inTempStorage = new byte[16 * 1024];

            Bitmap bmp = BitmapFactory.decodeFile(oldFilePath, options);
            Bitmap scaledBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);

            // The ratios use the size actually decoded, which options reports after the second
            // decode, so the scale fits whatever the sampler produced.
            float xRatio = (float) newWidth / (float) options.outWidth;
            float yRatio = (float) newHeight / (float) options.outHeight;

            float xCenter = (float) newWidth / 2;
            float yCenter = (float) newHeight / 2;

            Matrix scaledMatrix = new Matrix();
            // Scaling about the target center, together with drawing the bitmap centered on that
            // point, stretches the decoded image to fill newWidth x newHeight exactly.
            scaledMatrix.setScale(xRatio, yRatio, xCenter, yCenter);

            Canvas canvas = new Canvas(scaledBitmap);
            canvas.setMatrix(scaledMatrix);
            // A null decode result throws here and lands in the generic catch, which leaves
            // filePath null.
            canvas.drawBitmap(bmp, xCenter - bmp.getWidth() / 2, yCenter - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

            ExifInterface exif;
            exif = new ExifInterface(oldFilePath);

            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

            // Only the three plain rotations are handled. Any other orientation value, mirrored
            // ones included, leaves the angle at 0.
            int rotationAngle = 0;
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) rotationAngle = 90;
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) rotationAngle = 180;
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) rotationAngle = 270;

            Matrix matrix = new Matrix();
            matrix.postRotate(rotationAngle);
            // Rotating after scaling swaps width and height for 90 and 270, so a 612x459 result
            // becomes 459x612.
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);

            String fileExtension = null;
            // Without a dot the extension stays null and the name becomes "resized.null". The
            // bytes are JPEG whatever the name says, and the same name each call means a later
            // resize overwrites the earlier file.
            int lastDotPosition = oldFilePath.lastIndexOf(".");

            if (lastDotPosition != -1) {
                fileExtension = oldFilePath.substring(lastDotPosition + 1);
            }

            String newFileName = "resized." + fileExtension;
            File f = new File(context.getCacheDir(), newFileName);

            // Set before writing, so an error while writing still returns this path.
            filePath = f.getPath();

            FileOutputStream fo = new FileOutputStream(filePath);
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fo);
            fo.close();

        } catch (OutOfMemoryError noMemory) {
            // Failures are only printed. The caller tells success by a non-null result.
            noMemory.printStackTrace();
        } catch (IOException ioException) {
            ioException.printStackTrace();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return filePath;
    }

    /**
     * Posts a notification titled with the peer name, showing the full message as expanded text.
     * Tapping it brings the chat activity to the front, and the notification then dismisses
     * itself. Reusing a notificationId replaces the notification already shown under it.
     */
    public static void sendNotification(Context context, String pearName, String messageBody, int notificationId) {

        Log.d("ChatUtils", ">>>>>-------sendNotification-------");

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent i = new Intent(context, ReveChatActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
        // PendingIntent, updated in place.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // On Android 8 and later, the "app_alert_notification" channel must already exist for this
        // notification to appear.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "app_alert_notification");

        mBuilder.setContentTitle(pearName);
        mBuilder.setContentText(messageBody);
        mBuilder.setSmallIcon(DrawableRes.revechatsdk_notification_icon);
        mBuilder.setAutoCancel(true);

        androidx.core.app.NotificationCompat.BigTextStyle bigTextStyle = new androidx.core.app.NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(messageBody);
        mBuilder.setStyle(bigTextStyle);

        mBuilder.setSound(soundUri);
        mBuilder.setContentIntent(pendingIntent);

        Notification notification = mBuilder.build();
        notificationManager.notify(notificationId, notification);

        Log.d("ChatUtils", "notificationId:" + notificationId);

    }

    /**
     * Returns the number of rows under the chat URI, querying only _id. A null cursor counts as 0,
     * and the cursor is closed before returning.
     */
    public static int countMessages(Context context) {

        String[] projection = {"_id"};
        ContentResolver cr = context.getContentResolver();
        Uri uri = AppIconNotification.getChatUri(context);
        Cursor cursor = cr.query(uri, projection, null, null, null);
        int tot = 0;
        if (cursor != null) {
            tot = cursor.getCount();
            cursor.close();
        }

        return tot;
    }

    /**
     * Stores one outgoing message as a row of the chat provider. pear_id comes from message.label
     * and pear_name from message.filePath.
     */
    public static void insertMessage(Context context, OutgoingMessage message) {

        // Rows of message type 9 are deleted on every call, whatever kind the new message has.
        int result = context.getContentResolver().delete(AppIconNotification.getChatUri(context), "message_type=?", new String[] {"9"});
        Log.d("ChatUtils","deleted:" + result);

        ContentValues values = new ContentValues();
        values.put("account_id", AppIconNotification.session.accountId);

        values.put("pear_id", message.label);
        Log.d("ChatUtils","Pear Name:" + message.filePath);
        values.put("pear_name", message.filePath);

        values.put("message", message.text);
        values.put("time", message.timestamp);
        values.put("message_type", message.kind);

        // A row is marked seen only when the chat activity is resumed and the message kind is 2.
        // Every other row is stored unseen.
        if((ReveChatActivity.resumed) && (message.kind == 2)){
            values.put("is_seen", 1);
        }
        else{
            values.put("is_seen", 0);
        }

        // The values are serialized only for the log; the insert uses the ContentValues itself.
        Gson gson = new Gson();
        String json = gson.toJson(values);
        Log.e("inserted values", json);

        // A null uri in the log means the provider returned no row URI.
        Uri uri = context.getContentResolver().insert(AppIconNotification.getChatUri(context), values);
        Log.d("ChatUtils","uri:" + uri);

    }
}
