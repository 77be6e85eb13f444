/*
 * Creates a broadcast chat group from a list of contacts with an optional group photo. onCreate
 * binds the layout, hooks the photo area to AttachPhotoClickListener, and loads contacts for the
 * KEY_SELECTED_MEMBERS numbers through LoadContactsTask and ContactsLoadedListener. The photo flow
 * runs through onActivityResult: a picked image becomes imageUri and goes to the cropper, whose
 * result replaces imageUri and is previewed. If cropping cannot start, the uncropped image is
 * previewed instead. createBroadcastChat reads members and imageUri to build a Group and hands it
 * to CreateBroadcastGroupTask. ContactAdapter renders each member with a remove button.
 */
package com.elvalio.itelmobiledialer.chat.broadCastChat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.appDatabase.entities.Group;
import com.elvalio.itelmobiledialer.fileAndMediaUtil.ImageUtil;
import com.elvalio.itelmobiledialer.ims.ChatMemberSelectionActivity;
import com.elvalio.itelmobiledialer.model.Contact;
import com.elvalio.itelmobiledialer.util.AppLogger;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import app.ui.binding.SearchListBinding;
import chat.broadcast.ui.AttachPhotoClickListener;
import chat.broadcast.ui.ContactsLoadedListener;
import chat.broadcast.ui.CreateBroadcastGroupTask;
import chat.broadcast.ui.LoadContactsTask;
import chat.broadcast.ui.RemoveContactClickListener;
import app.dialer.ui.AppUtils;
import app.dialer.ui.BaseDialerActivity;
import h.c0.e.contacts.UserSession;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BroadCastChatCreationActivity extends BaseDialerActivity {

    /**
     * Rebuilt on each createBroadcastChat, including the image-path suffix when a photo is set.
     */
    public String groupName;
    /**
     * This class never assigns it, yet addMoreMember and createBroadcastChat dereference it, so it
     * must be set before either is clicked.
     */
    public ArrayList<Contact> members;
    /**
     * Rebuilt from members' phoneNumber on every createBroadcastChat.
     */
    public String[] selectedNumbers;
    public ContactAdapter contactAdapter;
    public SearchListBinding binding;

    /**
     * The group photo: first the picked image, then the cropped output once cropping succeeds. It
     * becomes null if the crop returns no URI.
     */
    public Uri imageUri;
    /**
     * Read by the request 50 branch and deleted after a crop result. It is never assigned in this
     * class.
     */
    public Uri pendingImageUri = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_broadcast_chat_creation);
        binding.imageLayout.setOnClickListener(new AttachPhotoClickListener(this));

        ContactsLoadedListener listener = new ContactsLoadedListener(this);
        String[] passedNumbers = getIntent().getExtras().getStringArray("KEY_SELECTED_MEMBERS");
        Executor.ex(new LoadContactsTask(this, passedNumbers, listener));
    }

    /**
     * Returns true only when the resolver reports at least one deleted row. Any exception is
     * printed and yields false.
     */
    public final boolean deleteUri(Context context, Uri uri) {
        int rowsDeleted = 0;
        try {
            rowsDeleted = context.getContentResolver().delete(uri, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rowsDeleted > 0;
    }

    /**
     * Starts the cropper for imageUri and returns false only if building or starting it throws.
     * The crop result comes back to onActivityResult.
     */
    public final boolean cropImage(Uri imageUri) {
        try {
            Uri imageUriToCrop = null;

            // A fresh file is created for the cropped output. If that fails, the IOException is
            // only logged and the output URI stays null.
            try {
                File imageFileToCrop = AppUtils.createImageFile(this);
                imageUriToCrop = Uri.fromFile(imageFileToCrop);
            } catch (IOException e) {
                Log.e("GroupChatCreation", "Exception creating Image File in performCrop - " + e);
                e.printStackTrace();
            }

            // Cropper settings: guidelines shown, JPEG at quality 100, requested size 500x500, and
            // a fixed 1:1 aspect ratio.
            CropImage.ActivityBuilder cropImageIntentBuilder = CropImage.activity(imageUri);
            cropImageIntentBuilder.setGuidelines(CropImageView.Guidelines.ON);
            cropImageIntentBuilder.setOutputUri(imageUriToCrop);
            cropImageIntentBuilder.setOutputCompressQuality(100);
            cropImageIntentBuilder.setOutputCompressFormat(Bitmap.CompressFormat.JPEG);
            cropImageIntentBuilder.setRequestedSize(500, 500);
            cropImageIntentBuilder.setAspectRatio(1, 1);
            cropImageIntentBuilder.setFixAspectRatio(true);
            cropImageIntentBuilder.start(this);

        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.showMessage(getString(R.string.error_image_cropping_not_supported));
            return false;
        }

        return true;
    }

    /**
     * Previews imageUri in avatarImage with a cross-fade, falling back to ic_group on error. It
     * also tells the user the image is applied when the group is created.
     */
    public final void showPlaceholderImage() {
        AppLogger.showMessage(getString(R.string.imageWillBeSetUponGroupCreation));
        com.bumptech.glide.RequestBuilder<Drawable> request = com.bumptech.glide.Glide.with(BroadCastChatCreationActivity.this).load(imageUri);
        com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions transitionOptions = new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions();
        transitionOptions.crossFade();
        request.transition(transitionOptions)
            .error(getDrawable(R.drawable.ic_group))
            .into(binding.avatarImage);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 50 takes the image from pendingImageUri, not from data, so that field must be
        // set before the request is started.
        if (requestCode == 50) {
            if (resultCode == Activity.RESULT_OK) {
                if (pendingImageUri != null) {
                    imageUri = pendingImageUri;

                    // If the cropper cannot start, the uncropped image already stored in imageUri
                    // is previewed instead.
                    if (cropImage(pendingImageUri)) {
                        Log.d("GroupChatCreation", "Crop supported");
                    } else {
                        showPlaceholderImage();
                    }

                } else {
                    AppLogger.showMessage(getString(R.string.error_no_image_selected));
                }
            }

        } else if (requestCode == 52) {
            // Request 52 takes the picked image from the result intent and needs RESULT_OK with
            // non-null data.
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                Uri uri = data.getData();

                if (uri != null) {
                    imageUri = uri;

                    if (cropImage(imageUri)) {
                        Log.d("GroupChatCreation", "Crop supported");
                    } else {
                        showPlaceholderImage();
                    }

                } else {
                    AppLogger.showMessage(getString(R.string.error_no_image_selected));
                }
            }

        } else if (requestCode == 203) {
            try {
                // Parsed before the result code is checked; any exception here or below is caught
                // and printed.
                CropImageView.CropResult result = CropImage.getActivityResult(data);

                if (resultCode == RESULT_OK) {

                    // On success imageUri switches to the cropped file. A null result leaves
                    // imageUri null, so createBroadcastChat then adds no image path.
                    imageUri = result.getUri();
                    if (imageUri != null) {
                        showPlaceholderImage();
                    } else {
                        AppLogger.showMessage(getString(R.string.error_image_cropping_failed));
                        Log.d("GroupChatCreation", "Cropped uri  null ");
                    }

                } else if (resultCode == Activity.RESULT_CANCELED) {
                    Log.d("GroupChatCreation", "Cropping was canceled ");

                    Toast.makeText(this, R.string.error_no_image_selected, Toast.LENGTH_SHORT).show();
                }

                // Runs for every crop result code, removing the pending source image through the
                // content resolver.
                deleteUri(this, pendingImageUri);

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // Any other request code is passed to the superclass.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Passes the members' processedNumber values so the selection screen knows who is already
     * picked. It is started with startActivity, so no pick comes back through onActivityResult.
     */
    public void addMoreMember(View view) {
        String[] alreadyPickedMembers = new String[members.size()];
        for (int i = 0; i < members.size(); i++) {
            alreadyPickedMembers[i] = members.get(i).processedNumber;
        }
        Intent intent = new Intent(this, ChatMemberSelectionActivity.class);
        intent.putExtra("ALREADY_PICKED_MEMBER_BEFORE_CREATION", alreadyPickedMembers);
        startActivity(intent);
    }

    public void createBroadcastChat(View view) {
        // The typed text becomes the group name.
        groupName = binding.searchInput.getText().toString();

        //image path is appended to the group name while group creation
        if (imageUri != null) {
            // Example: name Team and image path /x/a.jpg give Team_:::*:::_/x/a.jpg.
            String imageFileName = new File(imageUri.getPath()).getAbsolutePath();
            groupName += "_:::*:::_" + imageFileName;
        }

        // The id is built from the own number and the current time in milliseconds; own number 123
        // at 1000 ms gives broadcast-group-123-1000.
        String groupID = "broadcast-group-" + UserSession.getOwnNumber() + "-" +System.currentTimeMillis();
        // Uses phoneNumber, whereas addMoreMember sends processedNumber.
        selectedNumbers = new String[members.size()];
        for (int i = 0; i < selectedNumbers.length; i++) {
            selectedNumbers[i] = members.get(i).phoneNumber;
        }

        // The creator's own number is stored as creatorNumber and is not added to the member
        // numbers, which are joined with ";".
        Group group = Group.newBuilder().groupId(groupID).groupName(groupName).creatorNumber(UserSession.getOwnNumber())
            .isEncryptedGroup(false).groupType(4).isCreator(true).isMember(true)
            .number(AppUtils.joinWithSeparator( ";", selectedNumbers)).build();

        // Group creation is handed to Executor.ex; this method neither finishes the activity nor
        // waits for the task.
        Executor.ex(new CreateBroadcastGroupTask(group,groupID));
    }

    public class ContactAdapter extends ArrayAdapter<Contact> {
        public final BroadCastChatCreationActivity outer = BroadCastChatCreationActivity.this;
        public LayoutInflater inflater;

        public ContactAdapter(Context context, int resource, List<Contact> objects) {
            super(context, resource, objects);
            // The cast requires the adapter's context to be an Activity.
            inflater = ((Activity) context).getLayoutInflater();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ContactViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.group_chat_creation_group_member_single_item, parent, false);
                holder = new ContactViewHolder();
                holder.contactImage = convertView.findViewById(R.id.ivContactImage);
                holder.removeButton = convertView.findViewById(R.id.ivRemoveContact);
                holder.nameView = convertView.findViewById(R.id.tvNameOfQuotee);
                convertView.setTag(holder);
            } else {
                holder = (ContactViewHolder) convertView.getTag();
            }

            Contact contact = getItem(position);
            // Falls back to processedNumber when the contact has no name.
            holder.nameView.setText(contact.name != null ? contact.name : contact.processedNumber);

            String imagePath = app.chat.media.AppUtils.getProfileImagePath(contact.phoneNumber);

            // A found profile image path overwrites contact.imageUri on the list item itself, so
            // it persists for later binds.
            if (imagePath != null) {
                contact.imageUri = imagePath;
            }

            // The shown name is passed as the placeholder text for the image.
            ImageUtil.loadImageWithPlaceholder(BroadCastChatCreationActivity.this, contact.imageUri, holder.contactImage, holder.nameView.getText().toString());
            // A new listener is set on every bind, so a recycled row removes its current position
            // and not the one it was first created for.
            holder.removeButton.setOnClickListener(new RemoveContactClickListener(this, position));

            return convertView;
        }

        public class ContactViewHolder {
            public TextView nameView;
            public ImageView contactImage;
            public ImageView removeButton;
        }
    }
}
