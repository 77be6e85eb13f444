/*
 * A screen that shows the chosen contacts as a horizontal strip of photos and, on a tap of send,
 * turns each one into a vCard, writes it to a .vcf file and passes the file path to
 * MessageSender2. onCreate builds the strip and wires both buttons to sendContacts. sendContacts
 * either hands the card to a ContactPhotoTarget after an image load or calls saveContactCard
 * directly. The public selectedContacts list is read by both the adapter and sendContacts, so it
 * must be filled before a send. saveContactCard closes the screen each time it runs, whether the
 * write worked or not.
 */
package com.elvalio.itelmobiledialer.chat.chatWindow.supportiveActivities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.fileAndMediaUtil.ImageUtil;

import ezvcard.Ezvcard;
import ezvcard.VCard;

import app.dialer.ui.AppUtils;
import app.dialer.ui.BaseDialerActivity;
import app.chat.sendtasks.MessageSender2;
import app.chat.supportive.ContactPhotoTarget;
import app.chat.message.util.AppConfig;
import app.contacts.upload.ContactManagerService2;
import app.core.main.phonebook.ContactKey;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.util.Executors;

import java.io.File;
import java.util.ArrayList;

public class ContactShareActivity extends BaseDialerActivity {


    public static final int DEFAULT_INDEX = 0;
    /**
     * Public and shared: the adapter takes its item count from this list, and sendContacts builds
     * one card per entry in list order.
     */
    public ArrayList<ContactKey> selectedContacts = new ArrayList<>();
    public RecyclerView contactList;
    public ContactShareAdapter adapter;
    public ImageView sendButton, sendInFutureButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_share_activity_layout);
        // Starts ContactManagerService2 each time the screen is created; on a service that is
        // already running, startService only delivers another start command.
        startService(new Intent(this, ContactManagerService2.class));

        contactList = (RecyclerView) findViewById(R.id.rvSelectedContacts);
        adapter = new ContactShareAdapter();
        // Horizontal and not reversed, so the first selected contact sits at the left.
        LinearLayoutManager manager = new LinearLayoutManager(ContactShareActivity.this, RecyclerView.HORIZONTAL, false);
        contactList.setLayoutManager(manager);
        contactList.setAdapter(adapter);

        sendButton = (ImageView) findViewById(R.id.ivSend);
        sendInFutureButton = (ImageView) findViewById(R.id.ivSendInFuture);

        // When scheduling is off, the deferred-send button is removed from the layout; its
        // listener is still attached, but a GONE view receives no taps.
        if (AppConfig.scheduleMessageEnabled == false) {
            sendInFutureButton.setVisibility(View.GONE);
        }

        // A 1 ms scale to zero makes both buttons start shrunk to nothing while they keep their
        // layout space and click listeners.
        sendButton.animate().scaleX(0).scaleY(0).setDuration(1).start();
        sendInFutureButton.animate().scaleX(0).scaleY(0).setDuration(1).start();

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // false means each card is written and sent straight away.
                sendContacts(ContactShareActivity.this, false);
            }
        });

        sendInFutureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // true means each card is written to a file but not passed to MessageSender2.
                sendContacts(ContactShareActivity.this, true);
            }
        });
    }

    /**
     * Static and handed the activity, so that a ContactPhotoTarget can later call back into it;
     * each contact goes through saveContactCard, directly or after its image load.
     */
    public static void sendContacts(final ContactShareActivity activity, boolean sendInFuture) {

        for (ContactKey selectedContact : activity.selectedContacts) {
            VCard mContactVCard = new VCard();

            mContactVCard.setFormattedName((String) null);


            if(AppUtils.isValidEmail(AppUtils.replaceUnderscoreWithAt(null))){
                mContactVCard.addEmail(AppUtils.replaceUnderscoreWithAt(null));
            } else {
                mContactVCard.addTelephoneNumber(AppUtils.replaceUnderscoreWithAt(null));
            }

            // With an image path, a progress dialog the user cannot cancel stays up while Glide
            // loads the bitmap. The target gets the dialog, the flag, the card and the contact so
            // it can finish the share itself.
            if (!TextUtils.isEmpty(null)) {
                final ProgressDialog dialog = new ProgressDialog(activity);
                dialog.setMessage(activity.getString(R.string.please_wait));
                dialog.setCancelable(false);
                dialog.show();


                // Skipping both the disk and the memory cache decodes a fresh bitmap on each
                // share; fitCenter scales it to fit without cropping.
                final RequestBuilder fileRequest = (RequestBuilder) ((RequestBuilder) ((RequestBuilder) com.bumptech.glide.Glide.with(activity).asBitmap()
                        .load((String) null)
                        .diskCacheStrategy(DiskCacheStrategy.NONE))
                        .skipMemoryCache(true))
                        .fitCenter();
                fileRequest.into(new ContactPhotoTarget(activity, dialog, sendInFuture, mContactVCard, selectedContact));

            } else {
                activity.saveContactCard(sendInFuture, mContactVCard, selectedContact);
            }
        }
    }

    /**
     * Writes the card to a new file in a media folder under the external storage root and sends it
     * unless it is deferred.
     */
    public final void saveContactCard(boolean sendInFuture, VCard mContactVCard, ContactKey selectedContact) {
        final String mediaFolderName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ExampleAppMedia";
        File folder = new File(mediaFolderName);
        // mkdir creates only the last folder level and its result is ignored; if the folder still
        // does not exist, createTempFile throws an IOException, which the catch below reports.
        if (folder.exists() == false) {
            folder.mkdir();
        }

        try {

            // createTempFile puts random digits between prefix and suffix, as in
            // contact123456.vcf, so repeated shares never overwrite an earlier file.
            File mFile = File.createTempFile("contact", ".vcf", folder);
            Ezvcard.write(mContactVCard).go(mFile);
            if (!sendInFuture)
                MessageSender2.getInstance().sendFile(mFile.getAbsolutePath());

        } catch (Exception e1) {
            // A write or send failure is printed and shown to the user; finish() below still runs.
            e1.printStackTrace();
            Toast.makeText(this, e1.toString(), Toast.LENGTH_LONG).show();
        }

        // Runs after both success and failure, so any call to this method closes the screen.
        finish();
    }

    /**
     * One item per entry in selectedContacts, each showing that contact's photo.
     */
    public class ContactShareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return selectedContacts.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ContactViewHolder) {
                ContactViewHolder viewHolder = (ContactViewHolder) holder;
                // The size check keeps get(position) from running on an empty list.
                if (getActivity().selectedContacts.size() > 0) {
                    ContactKey selectedContact = getActivity().selectedContacts.get(position);
                    if (selectedContact != null) {
                        String key = app.chat.media.AppUtils.getProfileImagePath(null);
                        // R.drawable.person is the fallback image that ImageUtil is given.
                        ImageUtil.loadImagePath(getActivity(), key, viewHolder.contactImage, R.drawable.person);
                    }
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself.
            View holder = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_picker_single_contact, parent, false);
            return new ContactViewHolder(holder);
        }

        private ContactShareActivity getActivity() {
            return ContactShareActivity.this;
        }

        public class ContactViewHolder extends RecyclerView.ViewHolder {
            public ImageView contactImage;
            public ContactViewHolder(View itemView) {
                super(itemView);
                contactImage = itemView.findViewById(R.id.ivContactImage);
            }
        }

    }
}
