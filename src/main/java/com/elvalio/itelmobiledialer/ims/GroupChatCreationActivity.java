/*
 * Loads the picked members' contacts off the main thread, shows them in MemberAdapter and, on the
 * create button, either renames an existing group or broadcasts a create-group request inside the
 * app. The picture picked through AvatarPickerClickListener comes back in onActivityResult as
 * imageUri, and createGroup folds it into the group name. A non-empty groupId means rename mode,
 * and then only the new name is passed on, without members or picture.
 */
package com.elvalio.itelmobiledialer.ims;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.model.Contact;
import com.kloudtalk.app.R;

import java.util.ArrayList;
import java.util.List;

import app.chat.ui.actions.AvatarPickerClickListener;
import app.chat.ui.actions.ContactLoadTask;
import app.chat.ui.actions.GroupNameChangeTask;
import app.chat.ui.actions.GroupSetupTaskListener;
import app.chat.ui.actions.RemoveItemClickListener;
import app.dialer.ui.BaseDialerActivity;

/**
 * Names a new group of the picked members (extra KEY_SELECTED_MEMBERS, their numbers) and asks
 * the dialer service to create it; with KEY_GROUP_ID it renames that group instead. A member can
 * be dropped before creating; a picture can be taken or picked.
 */
public class GroupChatCreationActivity extends BaseDialerActivity {

    /**
     * createGroup reads the members from this list at the moment of the click.
     */
    public ArrayList<Contact> contacts = new ArrayList<>();
    public String groupId;
    /**
     * Set by onActivityResult for a gallery pick; for a camera shot it must already hold the
     * target URI before the camera starts, since request 50 only reads it.
     */
    public Uri imageUri;
    public MemberAdapter memberAdapter;
    public ListView membersView;
    public Toolbar toolbar;
    public EditText groupNameInput;
    public ImageView groupImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_chat_creation);
        membersView = findViewById(R.id.lvMembers);
        groupNameInput = findViewById(R.id.etGroupName);
        groupImage = findViewById(R.id.ivGroupImage);
        groupImage.setOnClickListener(new AvatarPickerClickListener(this));
        groupId = getIntent().getStringExtra("KEY_GROUP_ID");
        String[] numbers = getIntent().getStringArrayExtra("KEY_SELECTED_MEMBERS");
        findViewById(R.id.btnCreateGroup).setOnClickListener(v -> createGroup());
        // A missing KEY_SELECTED_MEMBERS becomes an empty array, so the load still runs and simply
        // yields no members.
        Executor.ex(new ContactLoadTask(this, numbers != null ? numbers : new String[0], new GroupSetupTaskListener(this)));
    }

    public void createGroup() {
        String name = groupNameInput.getText().toString().trim();
        // An empty or blank name shows a toast and sends nothing, in either mode.
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, R.string.new_group, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!TextUtils.isEmpty(groupId)) {
            Executor.ex(new GroupNameChangeTask(this, name));
            finish();
            return;
        }
        List<String> members = new ArrayList<>();
        for (Contact contact : contacts) {
            // processedNumber wins when present; phoneNumber is the fallback for contacts without
            // one.
            members.add(contact.processedNumber != null ? contact.processedNumber : contact.phoneNumber);
        }
        // With no members nothing is sent and the screen stays open.
        if (members.isEmpty()) {
            return;
        }
        // The picture's path follows the name after "_:::*:::_", as the broadcast list creation
        // does it.
        if (imageUri != null) {
            // A content: URI has no file path of its own, so its bytes are copied to a cache file;
            // other URIs use their path directly. A null path leaves the name without a picture,
            // so "Team" is sent as "Team" rather than "Team_:::*:::_" followed by the file path.
            String path = "content".equals(imageUri.getScheme()) ? copyToFile(imageUri) : imageUri.getPath();
            if (path != null) {
                name += "_:::*:::_" + new java.io.File(path).getAbsolutePath();
            }
        }
        // members ";"-joined, the name, then the group type "1" (as the call screen creates
        // groups); the end-to-end mode follows the device setting.
        Intent intent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
        // Two members give, for example, "111;222" as the first entry.
        intent.putExtra("creategroup", new String[]{TextUtils.join(";", members), name, "1"});
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        finish();
    }

    /**
     * Returns the absolute path of a new temp file in the cache directory, or null when the stream
     * cannot be opened or read or the provider refuses access.
     */
    private String copyToFile(Uri uri) {
        try (java.io.InputStream in = getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            java.io.File file = java.io.File.createTempFile("group", ".jpg", getCacheDir());
            try (java.io.OutputStream out = new java.io.FileOutputStream(file)) {
                // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            }
            return file.getAbsolutePath();
        } catch (java.io.IOException | SecurityException e) {
            return null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or picker changes nothing, so an earlier picture stays.
        if (resultCode != RESULT_OK) {
            return;
        }
        // 50: the camera wrote to imageUri; 52: a picture picked from the gallery.
        if (requestCode == 52 && data != null && data.getData() != null) {
            imageUri = data.getData();
        }
        if ((requestCode == 50 || requestCode == 52) && imageUri != null) {
            Glide.with(this).load(imageUri).circleCrop().into(groupImage);
        }
    }

    /**
     * The members of the new group; each row can drop its member.
     */
    public class MemberAdapter extends ArrayAdapter<Contact> {
        /**
         * The screen, under the name RemoveItemClickListener reaches it by.
         */
        public final GroupChatCreationActivity this$0 = GroupChatCreationActivity.this;

        public MemberAdapter(Context context, int resource, List<Contact> members) {
            super(context, resource, members);
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            // Reuses a recycled row when the list offers one and inflates a new row only
            // otherwise.
            View row = convertView != null ? convertView
                    : LayoutInflater.from(getContext()).inflate(R.layout.group_chat_creation_group_member_single_item, parent, false);
            Contact contact = getItem(position);
            TextView name = row.findViewById(R.id.tvNameOfQuotee);
            name.setText(contact != null ? contact.name : "");
            ImageView photo = row.findViewById(R.id.ivContactImage);
            // A contact without an image URI, or a missing item, shows the default person
            // drawable, so a recycled row never keeps the previous contact's photo.
            if (contact != null && !TextUtils.isEmpty(contact.imageUri)) {
                Glide.with(getContext()).load(contact.imageUri).into(photo);
            } else {
                photo.setImageResource(R.drawable.person);
            }
            // A fresh listener is set on each bind because a recycled row's position changes.
            row.findViewById(R.id.ivRemoveContact).setOnClickListener(new RemoveItemClickListener(this, position));
            return row;
        }
    }
}
