/*
 * Closes the image preview screen when the attached view is clicked, by finishing the activity
 * given at construction.
 */
package app.chat.preview.ui;

import android.view.View;

import com.elvalio.itelmobiledialer.chat.preview.ImagePreviewActivity;

public class CloseClickListener implements View.OnClickListener {

    public final ImagePreviewActivity activity;

    public CloseClickListener(ImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
