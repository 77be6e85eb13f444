/*
 * Works out where images and downloaded files live on device storage, decodes bitmaps at a reduced
 * size, and fetches files from a server through a two-step nonce exchange. The static helpers
 * build folder paths under the external storage root or the app's internal files directory,
 * creating folders when they are missing. The sampling helpers read image bounds first and then
 * decode with an inSampleSize they compute from those bounds. An instance holds a Context and a
 * LocalBroadcastManager. downloadFile hands its arguments to an inner AsyncTask, which asks the
 * server for a nonce and passes it to FileDownloader. On the main thread the task then reports the
 * outcome to a StatusListener, and on success it also broadcasts and requests a media scan.
 */
package app.imagecache;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.fileAndMediaUtil.ImageUtil;
import com.elvalio.itelmobiledialer.service.DialerService;

import app.chat.media.AppUtils;
import app.dialer.callback.ResponseListener;
import app.dialer.callback.StatusListener;
import app.dialer.ui.AppContextHolder;
import app.location.download.FileDownloader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class ImageCache {
    /**
     * The download task's completion step uses this to request a media scan of the finished file.
     */
    public Context context;
    /**
     * This is obtained once from the constructor's context. The download task sends its completion
     * broadcast through it, so only receivers registered locally in this process hear it.
     */
    public androidx.localbroadcastmanager.content.LocalBroadcastManager localBroadcastManager;

    public static String profilePictureUrl = "/profilePictureHandler.do";
    public static String uploadDownloadUrl = "/UploadDownloadFile.do";
    /**
     * This is built once when the class is initialised, so a later change to DialerService.baseUrl
     * does not show up in this value.
     */
    public static String attachmentDownloadUrl = DialerService.baseUrl + "/api/downloadAttachment.jsp";

    public ImageCache(Context context) {
        this.context = context;
        localBroadcastManager = androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context);
    }

    /**
     * Hashes nonce, user and pass, joined in that order, as UTF-8 bytes, and returns the 16-byte
     * MD5 digest as 32 lowercase hex digits.
     */
    public static String md5Hash(ImageCache imageCache, String nonce, String user, String pass) {
        String toBeHashed = "";
        toBeHashed += nonce;
        toBeHashed += user;
        toBeHashed += pass;
        String toHashHex = "";
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
            md.update(toBeHashed.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] digest = md.digest();
        StringBuilder hexString = new StringBuilder();
        for (byte aDigest : digest) {
            // Adding 0x100 forces a three-digit hex string whose leading 1 is then dropped, which
            // leaves a zero-padded pair: byte 0x0A becomes 266, then "10a", then "0a".
            hexString.append(Integer.toString((aDigest & 0xff) + 0x100, 16).substring(1));
        }
        toHashHex = hexString.toString();
        return toHashHex;
    }

    /**
     * The options must already be filled in by a bounds-only decode. It starts from the smaller of
     * the two rounded side ratios, then raises the factor until the sampled pixel count is at most
     * twice the requested area; an image within both limits keeps 1. Example: a 1000x1000 image
     * with a request 100 wide by 400 high gives ratios 10 and 3, so 3 is picked. Then 1,000,000/9
     * is more than 80,000, so the factor rises to 4, where 62,500 fits.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
            final float totalPixels = width * height;
            final float totalImageInPixels = reqWidth * reqHeight * 2;
            while (totalPixels / (inSampleSize * inSampleSize) > totalImageInPixels) {
                inSampleSize++;
            }
        }
        return inSampleSize;
    }

    /**
     * A missing file gives false without any decode being attempted.
     */
    public static boolean isImageFile(File file) {
        boolean image = false;
        if (file.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // temporarily stored for computing image dimension
            // which, in turn, is used to decide if the file is image or not
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            // getting image stats
            int width = options.outWidth;
            int height = options.outHeight;
            // BitmapFactory sets both sides to -1 when it cannot decode the file, so any other
            // value means the header was readable.
            if (!(width == -1 || height == -1))
                image = true;
        }
        return image;
    }

    /**
     * Reads only the bounds first, so the sample factor is chosen before any pixel memory is
     * allocated, and then decodes for real. It returns null when the path does not decode.
     */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {

        // First decode with inJustDecodeBounds=true to check dimensions
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Resolves <appName>/files/captured under the external storage root and creates the folders if
     * they are absent.
     */
    public static File getCapturedDirectory() {
        String appName = AppContextHolder.getInstance().appName;
        String path = appName + File.separator + "files" + File.separator + "captured";
        File file = new File(Environment.getExternalStorageDirectory(), path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /** Where received media and group pictures are kept (group pictures by file name). */
    public static File getMediaDirectory() {
        // This is the same folder that getImageDirectory and getReceivedDirectory give, so names
        // written through any of the three share one folder.
        return getReceivedDirectory();
    }

    /** Where group pictures are kept, by the file name after "_:::*:::_" in a group's name. */
    public static File getImageDirectory() {
        return getReceivedDirectory();
    }

    /**
     * Uses the stored profile file, sampled to the requested size, when that file exists. Only
     * when no such file exists does it fall back to AppUtils.loadBitmap and then to the bundled
     * person drawable. If the file exists but does not decode, the result is null.
     */
    public static Bitmap loadProfileBitmap(Context context, String number, int reqWidth, int reqHeight) {
        Bitmap bitmap = null;

        File file = getProfileImageFile(number);
        if (file.exists()) {
            bitmap = decodeSampledBitmap(file.getAbsolutePath(), reqWidth, reqHeight);
        } else {
            bitmap = AppUtils.loadBitmap(context, number);
            if (bitmap == null)
                bitmap = ImageUtil.getBitmapFromDrawableResource(context, R.drawable.person);
        }

        return bitmap;
    }

    /**
     * Uses a fixed baseDialer/files folder under external storage, not the app name. An existing
     * file of the same name is deleted first. The returned File is not created on disk, and null
     * comes back if the folder is not a directory.
     */
    public static File createDialerFile(String fileName) {
        String mainName = "baseDialer";
        String pathAndFile = mainName + File.separator + "files";
        File imageRoot = new File(Environment.getExternalStorageDirectory(), pathAndFile);
        if (!imageRoot.exists()) {
            imageRoot.mkdirs();
        }
        File file = null;
        if (imageRoot.isDirectory()) {
            file = new File(imageRoot, fileName);
            if (file.exists()) {
                file.delete();
                file = new File(imageRoot, fileName);
            }
            Log.i("Abhi", "File Created  in " + pathAndFile + "file name " + fileName);
        }
        return file;

    }

    /**
     * Profile pictures live in a .nomedia folder under the app's internal files directory. The
     * file name keeps only the digits of number, so "+44 20-7946" maps to 44207946.jpg. A null
     * number maps to OwnPropic.jpg, and a number with no digits maps to .jpg. Returns null if the
     * folder is not a directory; the file itself may not exist yet.
     */
    public static File getProfileImageFile(String number) {
        String appName = AppContextHolder.getInstance().appName;
        String path = appName + File.separator + "files" + File.separator + ".nomedia" + File.separator + "profile_images";

        File imageRoot = new File(AppContextHolder.getInstance().context.getFilesDir(), path);

        if (!imageRoot.exists()) {
            imageRoot.mkdirs();
        }
        File file = null;
        String filePath = imageRoot.getAbsolutePath();

        File directory = new File(filePath);
        if (directory.isDirectory()) {
            String fileName;
            fileName = (number == null) ? "OwnPropic.jpg" : number.replaceAll("\\D", "") + ".jpg";
            file = new File(directory, fileName);
        }

        return file;
    }

    /**
     * Resolves <appName>/files/received under the external storage root and creates the folders if
     * they are absent.
     */
    public static File getReceivedDirectory() {
        String appName = AppContextHolder.getInstance().appName;
        String path = appName + File.separator + "files" + File.separator + "received";
        File file = new File(Environment.getExternalStorageDirectory(), path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Copies the image behind uri into a fixed temp.jpg in internal storage, downsampled by
     * calculateInSampleSize with a 200x200 target and re-encoded as JPEG at quality 100. Each call
     * overwrites the temp file left by the one before.
     */
    public static File saveUriAsTempImage(Context context, Uri uri) throws FileNotFoundException {
        File file = new File(context.getFilesDir(), "temp.jpg");
        String filePath = file.getAbsolutePath();
        // openFileDescriptor throws FileNotFoundException when the uri cannot be opened, and that
        // exception reaches the caller.
        ParcelFileDescriptor parcelFileDescriptor =
                context.getContentResolver().openFileDescriptor(uri, "r");
        Bitmap bitmap;
        try {
            FileDescriptor fileDescriptor =
                    parcelFileDescriptor.getFileDescriptor();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
            options.inSampleSize = ImageCache.calculateInSampleSize(options, 200, 200);
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
        } finally {
            // The descriptor is closed whether or not decoding succeeded; a failure to close is
            // only logged.
            try {
                parcelFileDescriptor.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Content that does not decode, or a temp file that cannot be opened, fails the call
        // rather than leaving an empty or stale temp image to upload.
        if (bitmap == null) {
            throw new FileNotFoundException("No image at " + uri);
        }
        // FileOutputStream truncates any earlier temp.jpg before the new JPEG is written.
        OutputStream out = new FileOutputStream(new File(filePath));
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return file;
    }

    /**
     * Runs the task on the shared thread-pool executor, so several downloads can proceed at once
     * instead of queuing on AsyncTask's serial default. The array order (server, user, password,
     * file name) is the order in which doInBackground reads by index. The task's constructor
     * creates the output file on the calling thread.
     */
    public void downloadFile(String serverAddress, String user, String password, String fileName, File file, String requestId,
                             boolean showNotification, StatusListener downloadCallback, ResponseListener uiCallback) {
        new ImageDownloadTask(downloadCallback, file, requestId, showNotification, uiCallback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{serverAddress, user, password, fileName});
    }

    /**
     * This is an inner, non-static task, because its completion step uses the enclosing instance's
     * context and broadcast manager. doInBackground returns an Integer status that onPostExecute
     * unboxes.
     */
    public class ImageDownloadTask extends AsyncTask {
        public File outputFile;
        public StatusListener listener;
        public String requestId;
        public boolean showNotification;
        public ResponseListener callback;

        private ImageDownloadTask(StatusListener listener, File outputFile, String requestId, boolean showNotification, ResponseListener uiCallback) {
            this.outputFile = outputFile;
            this.listener = listener;
            this.callback = uiCallback;
            this.showNotification = showNotification;
            this.requestId = requestId;
            try {
                // Creates an empty output file if none exists. A failure is only logged and the
                // download still goes ahead.
                outputFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Sends a GET to serverAdress with the URL-encoded file name, the user as given, and an
         * MD5 of an empty nonce plus user plus password, then reads the nonce from the reply body.
         * Returns an empty string on a non-200 reply or on an I/O error.
         */
        public final String requestNonce(String serverAdress, String user, String password, String fileName) {
            String nonce = "";
            String URLString = "?fileName=";
            try {
                // A null fileName makes encode throw NullPointerException. That is not caught here
                // and ends in doInBackground's catch, which gives -1.
                String encodedFileName = URLEncoder.encode(fileName, "UTF-8");
                URLString += encodedFileName;
                URLString += "&user=" + user + "&password=";
                nonce = "";
                String pass_hash = md5Hash(ImageCache.this, nonce, user, password);

                URLString += pass_hash;
                Log.e("FileDownloadBI", "request uri: " + serverAdress);

                URL url = new URL(serverAdress + URLString);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    InputStream response = urlConnection.getInputStream();
                    String responseString = readStream(response);
                    Log.e("FileDownloadBI", "response received: " + responseString);
                    String splittedResponse[] = responseString.split("=");
                    // The body must split on "=" into exactly three parts: "a=b=xyz" yields xyz,
                    // while "a=xyz" leaves the nonce empty.
                    if (splittedResponse.length == 3) {
                        nonce = splittedResponse[2];
                        Log.e("FileDownloadBI", "nonce : " + nonce);
                    }
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return nonce;
        }

        /**
         * Joins lines without their terminators, so a body of lines a and b becomes "ab". It
         * decodes with the platform default charset, and on a read error it returns whatever was
         * read before it.
         */
        public final String readStream(InputStream response) {
            StringBuffer buffer = new StringBuffer();
            BufferedReader bufferedReader = null;
            try {
                bufferedReader = new BufferedReader(new InputStreamReader(response));
                String line = null;
                while ((line = bufferedReader.readLine()) != null) {
                    buffer.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            return buffer.toString();
        }

        @Override
        public Integer doInBackground(Object[] params) {
            int status = -1;
            try {
                String serverAdress = (String) params[0];
                String user = (String) params[1];
                String password = (String) params[2];
                String filename = (String) params[3];


                if (serverAdress != null && user != null && password != null) {
                    String nonce = requestNonce(serverAdress, user, password, filename);
                    Log.i("FileDownloadBI", "Got nonce from server: " + nonce);

                    // An empty nonce skips the download and leaves status at -1, so onPostExecute
                    // reports failure.
                    if (!TextUtils.isEmpty(nonce)) {
                        FileDownloader imageDownloader = new FileDownloader();
                        status = imageDownloader.downloadFile(serverAdress, user,
                                password, nonce, filename, outputFile, callback, this.requestId);
                    } else
                        Log.i("FileDownloadBI", "Nonce was not properly received");

                } else
                    Log.i("FileDownloadBI", "Image downloader params not properly set" +
                            "\nSever uri " + serverAdress + "\nUser " + user + "\nPass " + (password == null ? "null" : "<hidden>"));
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("FileDownloadBI", "Exception inside do in background");
                return -1;
            }
            return status;
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);
            int response = (int) o;
            if (response == 0) {
                Log.i("FileDownloadBI", "File download complete");
                listener.onStatusChanged(requestId, true, showNotification);
                // The broadcast carries no extras, so it tells receivers only that a download
                // finished.
                Intent intent = new Intent("com.elvalio.itelmobiledialer.messageintent");
                localBroadcastManager.sendBroadcast(intent);
                app.dialer.ui.AppUtils.scanMediaFile(context, outputFile.getAbsolutePath());
            } else if (response == -1) {
                Log.i("FileDownloadBI", "Image download failed");
                listener.onStatusChanged(requestId, false, showNotification);
            }
        }
    }


}
