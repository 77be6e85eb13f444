/*
 * Receives the outcome of the image download started by ProfileDownloadCallback. On success it
 * keeps the file as a Uri, stores its path in UserSession and shows a bitmap scaled to the image
 * view. On error it only hides the progress indicator and logs the message.
 */
package app.signup.listeners;

import android.net.Uri;

import com.elvalio.api.fileApi.FileApiError;
import com.elvalio.itelmobiledialer.signup.ProfileInfoUpdateActivity;

import java.io.File;

import app.imagecache.ImageCache;
import h.c0.e.contacts.UserSession;
import app.upload.callback.UploadCallback;
import app.util.text.TextHelper;

public class NidImageDownloadCallback implements UploadCallback {
    public final ProfileInfoUpdateActivity activity;

    public NidImageDownloadCallback(ProfileInfoUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String filePath) {
        activity.logger.log("onDownloadFinished" + filePath);
        activity.hideProgress();
        // The file Uri is built from the local path, so getPath below returns the same path
        // string.
        activity.nidImageUri = Uri.fromFile(new File(filePath));
        // Stored under "nationalityidimage" so the saved path is available outside this activity.
        UserSession.putString("nationalityidimage", activity.nidImageUri.getPath());
        // Decoding is sampled to the view's current width and height, which keeps the bitmap near
        // the view's size rather than the file's full size.
        activity.nidImageView.setImageBitmap(ImageCache.decodeSampledBitmap(filePath, activity.nidImageView.getWidth(), activity.nidImageView.getHeight()));
    }

    @Override
    public void onError(FileApiError fileApiError) {
        activity.hideProgress();
        // No retry is started, and the image view keeps whatever it showed before.
        activity.logger.log(TextHelper.newBuilderWithString("onDownloadError ").append(fileApiError.getLocalizedMessage()).toString());
    }

    @Override
    public void onProgress(int progress) {
        // Progress is only logged; no UI is updated.
        activity.logger.log("onDownloadProgress >> " + progress);
    }
}
