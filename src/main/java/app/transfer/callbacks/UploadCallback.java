/*
 * Adapts an upload's TransferCallback events to a DownloadCallback. Transport errors and
 * unreadable JSON become onFailure, and a parsed status is handed to UploadResponseTask. Each
 * outcome is dispatched through Gui.get().run.
 */
package app.transfer.callbacks;

import com.elvalio.api.fileApi.FileApiError;
import com.elvalio.itelmobiledialer.appDatabase.Gui;

import app.dialer.ui.DialerConstants;
import app.imagecache.DownloadCallback;
import app.upload.callback.TransferCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadCallback implements TransferCallback {
    public final DownloadCallback callback;

    public UploadCallback(DownloadCallback deletePhotoCallback) {
        this.callback = deletePhotoCallback;
    }

    @Override
    public void onError(FileApiError error) {
        // The library error is passed to the listener as is.
        Gui.get().run(() -> callback.onFailure(error));
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A reply without an integer status throws JSONException, and the catch reports that
            // as a failure.
            int status = jsonObject.getInt("status");
            Gui.get().run(new UploadResponseTask(status, callback, response));
        } catch (JSONException e) {
            Gui.get().run(() -> callback.onFailure(e));
        }
    }

    @Override
    public void onProgress(int progress) {
        int index = DialerConstants.DEFAULT_INDEX;
    }
}
