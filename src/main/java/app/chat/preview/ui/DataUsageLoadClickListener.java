/*
 * Handles a tap on the data-usage load button: it shows the preview's progress indicator, hides
 * the button, and broadcasts a forced single-file load request that carries the activity's caller
 * id.
 */
package app.chat.preview.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.account.extras.DataUsageRestrictedFileLoadType;
import com.elvalio.itelmobiledialer.chat.preview.ImagePreviewAndDownloadActivity;

import app.broadcast.BroadcastSender;

public final class DataUsageLoadClickListener implements View.OnClickListener {

    public final ImagePreviewAndDownloadActivity activity;
    public final Button button;

    public DataUsageLoadClickListener(ImagePreviewAndDownloadActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public final void onClick(View v) {
        activity.findViewById(R.id.image_preview_progress).setVisibility(View.VISIBLE);
        // Hiding the button stops a second tap from sending the same request again while loading
        // runs.
        button.setVisibility(View.GONE);
        Intent intent = new Intent("com.elvalio.itelmobiledialer.datausageintent");
        intent.putExtra("caller_id", activity.callerId);
        // This loading type asks for one file to be loaded even though data usage is restricted.
        intent.putExtra("loading_type", DataUsageRestrictedFileLoadType.LOAD_SINGLE_FORCED);

        BroadcastSender.send(intent);
    }
}
