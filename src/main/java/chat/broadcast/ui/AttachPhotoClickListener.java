/*
 * Offers a choice between taking a new photo and picking one from the gallery when its view is
 * tapped, for the broadcast chat creation screen. The click builds a two-item dialog whose row
 * order is what PhotoSourceDialogListener reads as its which index. Cancel closes the dialog
 * through the shared DismissDialogListener.
 */
package chat.broadcast.ui;

import android.view.View;
import android.widget.ArrayAdapter;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.Config.GuiType;
import com.elvalio.itelmobiledialer.chat.broadCastChat.BroadCastChatCreationActivity;

import app.chat.media.AppUtils;
import app.chat.message.util.ThemeConfig;

import java.util.ArrayList;

public final class AttachPhotoClickListener implements View.OnClickListener
{
    public final BroadCastChatCreationActivity activity;

    public AttachPhotoClickListener(BroadCastChatCreationActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {

        androidx.appcompat.app.AlertDialog.Builder builder = AppUtils.createDialogBuilder(activity);
        builder.setTitle(activity.getString(R.string.chooseMethod));
        // The list order matters: take-new-photo becomes index 0 and select-from-gallery index 1,
        // the values PhotoSourceDialogListener branches on.
        ArrayList strings = new ArrayList();
        strings.add(activity.getString(R.string.takeNewPhoto));
        strings.add(activity.getString(R.string.selectFromGallery));
        
        ArrayAdapter arrayAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, strings);
        
        // STV builds use their own list item layout
        ArrayAdapter adapter = ThemeConfig.menuType == GuiType.STV ? new ArrayAdapter<String>(activity, R.layout.list_item_text_view, strings) : arrayAdapter;
        
        builder.setAdapter(adapter, new PhotoSourceDialogListener(activity));
        builder.setNegativeButton(R.string.cancel, DismissDialogListener.INSTANCE);
        // A new dialog and a new PhotoSourceDialogListener are made on each tap, so no dialog
        // state survives between taps.
        androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.show();
    }
}
