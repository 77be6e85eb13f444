package app.chat.preview.ui;

import android.view.View;

import com.elvalio.itelmobiledialer.chat.preview.ImagePreviewActivity;

import app.chat.FileOpener;

/**
 * "Open with": the shown file goes to the app that handles its type.
 */
public final class OpenWithClickListener implements View.OnClickListener {
    public final ImagePreviewActivity activity;

    public OpenWithClickListener(ImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        FileOpener.openFile(activity.filePath);
    }
}
