/*
 * Handles a tap on the group avatar by showing a two-item chooser (take a new photo or pick from
 * the gallery); ImagePickerDialogListener acts on the choice, and Cancel closes the dialog through
 * the shared DismissClickListener.
 */
package app.chat.ui.actions;

import android.view.View;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.Config.GuiType;
import com.elvalio.itelmobiledialer.ims.GroupChatCreationActivity;

import app.chat.media.AppUtils;
import app.chat.message.util.GuiConfig;

import java.util.ArrayList;

public final class AvatarPickerClickListener implements View.OnClickListener {
    public final GroupChatCreationActivity activity;

    @Override
    public final void onClick(View v) {
        AlertDialog.Builder builder = AppUtils.createDialogBuilder(activity);
        builder.setTitle(activity.getString(R.string.chooseMethod));
        // Item order is a contract: index 0 must stay the camera option and index 1 the gallery
        // option, because ImagePickerDialogListener branches on those positions.
        ArrayList<String> list = new ArrayList<>();
        list.add(activity.getString(R.string.takeNewPhoto));
        list.add(activity.getString(R.string.selectFromGallery));
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, list);
        // The STV GUI type gets its own row layout; any other type uses the default list adapter
        // built on the line above.
        builder.setAdapter(GuiConfig.guiType == GuiType.STV ? new ArrayAdapter<>(activity, R.layout.list_item_text_view, list) : adapter,
                new ImagePickerDialogListener(activity));
        builder.setNegativeButton(R.string.cancel, DismissClickListener.INSTANCE);
        builder.create().show();
    }

    public AvatarPickerClickListener(GroupChatCreationActivity activity) {
        this.activity = activity;
    }
}
