package app.chat.preview.ui;

import android.view.View;

import com.elvalio.itelmobiledialer.chat.preview.ImagePreviewAndDownloadActivity;

import app.chat.FileOpener;

/**
 * "Open with": the shown file goes to the app that handles its type.
 */
public final class OpenWithButtonClickListener implements View.OnClickListener {
    public final ImagePreviewAndDownloadActivity activity;

    public OpenWithButtonClickListener(ImagePreviewAndDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        FileOpener.openFile(activity.filePath);
    }
}
