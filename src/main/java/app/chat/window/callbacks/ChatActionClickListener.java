/*
 * Dispatches taps on the chat window's action buttons to the matching behaviour on the shared
 * ChatWindowActivity. Before dispatching it closes whatever the tap does not belong to: the emoji
 * panel unless the emoji button was tapped, and the attachment popup unless the attachment button
 * was tapped. Most branches then start an activity, open a dialog, or ask a permission requester
 * for access and pass a listener that holds the activity. The popup lives in
 * activity.attachmentPopup, so a second tap on the attachment button dismisses it instead of
 * building another.
 */
package app.chat.window.callbacks;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import com.elvalio.itelmobiledialer.chat.eventMessage.AddEventActivity;
import com.elvalio.itelmobiledialer.chat.pollMessage.PollCreationActivity;
import h.c0.e.q.f.attachment.AttachmentPopup;
import h.c0.e.q.f.burntimer.BurnTimerAdapter;
import h.c0.e.q.f.burntimer.BurnTimerChoice;
import h.c0.e.q.f.burntimer.LoadBurnTimerTask;
import app.chat.sendtasks.MessageSender2;
import app.permission.ContactsPermissionRequester;
import app.permission.LocationPermissionRequester;
import app.permission.MicrophonePermissionRequester;
import app.permission.StoragePermissionRequester;

public final class ChatActionClickListener implements View.OnClickListener {
    public final ChatWindowActivity activity;

    public ChatActionClickListener(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        // The only case that skips dismissPanels is popup mode on with the attachment button
        // tapped, so the popup can open over the current panels.
        if (!activity.useAttachmentPopup || v.getId() != R.id.ivAttachment || v.getId() == R.id.ivEmoticons) {
            activity.dismissPanels();
        }

        if (v.getId() != R.id.ivEmoticons) {
            activity.emojiPanel.close();
        }

        if (v.getId() != R.id.ivAttachment) {
            // attachmentPopup is null when no popup has been built, so this guards the dismiss
            // call.
            if (activity.attachmentPopup != null) {
                activity.attachmentPopup.dismiss();
            }
        }


        if (v.getId() == R.id.ivEmoticons) {
            activity.closeMenus();
            activity.emojiPanel.open();

        } else if (v.getId() == R.id.ivBurnMessage) {
            // The adapter is filled by LoadBurnTimerTask for this group, and BurnTimerChoice gets
            // the dialog, the group id and the burn_time_display_value strings to act on a pick.
            final String groupId = activity.groupId;
            final Dialog dialog = new Dialog(activity);

            String[] burnInTimeValues = activity.getResources().getStringArray(R.array.burn_time_display_value);

            // A window feature must be requested before setContentView, or Android throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.burn_timer_dialog);
            final RecyclerView burnTimerList = dialog.findViewById(R.id.burn_timer_list);
            burnTimerList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            final BurnTimerAdapter adapter = new BurnTimerAdapter(activity);
            adapter.listener = new BurnTimerChoice(dialog, groupId, burnInTimeValues);

            burnTimerList.setAdapter(adapter);

            Executor.ex(new LoadBurnTimerTask(groupId, adapter));

            dialog.show();
        } else if (v.getId() == R.id.ivCamera || v.getId() == R.id.ivVideo) {
            activity.openCamera();

        } else if (v.getId() == R.id.ivGallery) {


            StoragePermissionRequester.getInstance(activity).requestPermission(activity, new GalleryPermissionListener(activity));

        } else if (v.getId() == R.id.ivAttachment) {
            // If user pressed on attachments menu button

            if (activity.useAttachmentPopup) {

                // A null popup means none is showing: the button icon switches to its selected
                // state and a popup is built at the button's x and y, truncated to int.
                if (activity.attachmentPopup == null) {

                    ((ImageView) activity.attachmentButton).setImageResource(R.drawable.ic_attachment_selected);

                    activity.attachmentPopup = new AttachmentPopup(
                            activity,
                            activity.attachmentItems,
                            new ChatActivityHolder(activity),
                            (int) activity.attachmentButton.getX(),
                            (int) activity.attachmentButton.getY(

                            ));

                    activity.attachmentPopup.showAtLocation(activity.anchorView, Gravity.BOTTOM, 0, 0);

                    activity.attachmentPopup.setOnDismissListener(new AttachmentDismissListener(activity));

                } else {
                    activity.attachmentPopup.dismiss();
                }
            } else {
                // Without popup mode the attachment button asks for storage access and hands the
                // result to PermissionGrantedRefresh.
                StoragePermissionRequester.getInstance(activity).requestPermission(activity, new PermissionGrantedRefresh(activity));
            }

        } else if (v.getId() == R.id.ivVoiceMessage) {

            MicrophonePermissionRequester.getInstance(activity).requestPermission(activity, new SoundPermissionHandler(activity));

        } else if (v.getId() == R.id.ivContactShare) {

            ContactsPermissionRequester.getInstance(activity).requestPermission(activity, new ReloadOnPermissionHandler(activity));

        } else if (v.getId() == R.id.ivLocationShare) {

            LocationPermissionRequester.getInstance(activity).requestPermission(activity, new LocationPermissionListener(activity));

        } else if (v.getId() == R.id.ivLocationRequest) {

            // A location request is sent directly, with no permission check.
            MessageSender2.getInstance().sendLocationRequest();

        } else if (v.getId() == R.id.ivAddEvent) {

            // Menus are closed before leaving for the event or poll screen.
            activity.closeMenus();
            Intent intent = new Intent(activity, AddEventActivity.class);
            activity.startActivity(intent);

        } else if (v.getId() == R.id.ivAddPoll) {
            activity.closeMenus();
            Intent intent = new Intent(activity, PollCreationActivity.class);
            activity.startActivity(intent);

        } else if (v.getId() == R.id.ivEditModeCancel) {

            activity.exitEditMode();

        }
    }
}
