/*
 * Shows one group's details and runs its actions, starting from a group id passed in the intent.
 * onCreate binds the views, wires each control to a dialog, or to a listener or task from
 * chat.group.dialogs, and observes the stored group through GroupInfoObserver. The public fields
 * (groupModel, group, members, hasLeft) are shared state that those listeners and MemberAdapter
 * read. MemberAdapter lists the members plus one footer row for adding more, and uses isOwner and
 * hasLeft to decide for each row whether the remove button and the footer show. A new picture is
 * copied into the media directory in onActivityResult, and the file is then handed to
 * GroupRefresher on the background executor.
 */
package com.elvalio.itelmobiledialer.chat.group;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.appDatabase.repo.GroupRepo;
import com.elvalio.itelmobiledialer.chat.chatWindow.group.Group;
import com.elvalio.itelmobiledialer.chat.importantMessages.ImportantMessageActivity;
import com.elvalio.itelmobiledialer.contact.list.ContactType;
import com.elvalio.itelmobiledialer.contact.picker.ContactPickerActivity;
import com.elvalio.itelmobiledialer.fileAndMediaUtil.ImageUtil;
import com.elvalio.itelmobiledialer.util.AppIconNotification;
import com.elvalio.itelmobiledialer.util.IntentUtil;
import com.kloudtalk.app.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import app.contact.list.ContactItem;
import app.dialer.ui.BaseDialerActivity;
import app.group.info.GroupInfo;
import app.imagecache.ImageCache;
import chat.group.dialogs.AddMemberListener;
import chat.group.dialogs.CancelRefreshListener;
import chat.group.dialogs.ClearHistoryConfirmListener;
import chat.group.dialogs.CloseDialogListener;
import chat.group.dialogs.DeleteGroupConfirmListener;
import chat.group.dialogs.GroupInfoObserver;
import chat.group.dialogs.GroupRefresher;
import chat.group.dialogs.ImportantCountUpdater;
import chat.group.dialogs.LeaveGroupClickListener;
import chat.group.dialogs.MediaCheckTask;
import chat.group.dialogs.MemberClickListener;
import chat.group.dialogs.MemberOptionClickListener;
import chat.group.dialogs.NotifyDataChangedListener;
import chat.group.dialogs.PhotoOptionsListener;
import chat.group.dialogs.RemoveMemberListener;
import chat.group.dialogs.RenameGroupClickListener;
import chat.group.dialogs.RowClickListener;
import chat.group.dialogs.ViewClickListener;
import h.c0.e.contacts.UserSession;

/**
 * Group info: the group's name and picture, its members, media and important message counts, and
 * the group actions (rename, change picture, add or remove members, clear, leave or delete). The
 * stored group row is observed; the work is done by the listeners and tasks in chat.group.dialogs.
 */
public class GroupDetailsActivity extends BaseDialerActivity {

    /**
     * Intent extra key: start writes the id under it and onCreate reads it back.
     */
    public static final String EXTRA_GROUP_ID = "GROUP_ID";

    /** Request codes of PhotoOptionsListener: camera capture and gallery pick. */
    public static final int REQUEST_CAPTURE = 50;
    /**
     * Gallery pick request code. onActivityResult takes the picked image from the result intent's
     * data, while for the capture code it reads captureUri instead.
     */
    public static final int REQUEST_GALLERY = 52;

    public static int lastAction;

    public String groupId;
    /** The stored group as the screens show it; GroupInfoObserver and GroupRefresher set it. */
    public Group groupModel;
    /** The group whose members LoadGroupDetailsTask lists (the same model). */
    public Group group;
    /**
     * MemberAdapter reads this list for every count, view type and bind. A change must be followed
     * by a notify on the adapter, or the rows will not match the list.
     */
    public final ArrayList<ContactItem> members = new ArrayList<>();
    /**
     * Once it is true, the action button offers to delete the group instead of leaving it, and
     * both the remove buttons and the add footer are hidden.
     */
    public boolean hasLeft;
    public String creatorName = "";
    /**
     * Where the camera writes its photo. onActivityResult reads it for REQUEST_CAPTURE and does
     * nothing if it is still null.
     */
    public Uri captureUri;

    public ToolbarHolder toolbarHolder;
    public MemberAdapter memberAdapter;
    public ImageView groupImageView;
    public TextView memberCountView;
    public TextView mediaCountView;
    public TextView actionButton;
    public View adminSection;
    public View secondaryButton;
    public NestedScrollView scrollView;
    public ProgressDialog progressDialog;
    /**
     * Built in onCreate with the "please wait" message; this class never shows it itself.
     */
    public ProgressDialog loadingDialog;

    /** Holds the screen's toolbar, whose title is the group name. */
    public static class ToolbarHolder {
        public final Toolbar toolbar;

        public ToolbarHolder(Toolbar toolbar) {
            this.toolbar = toolbar;
        }
    }

    /**
     * A context that is not an activity has no task to start into, so Android requires
     * FLAG_ACTIVITY_NEW_TASK there. An activity context starts the screen in its own task.
     */
    public static void start(Context context, String groupId) {
        Intent intent = new Intent(context, GroupDetailsActivity.class);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_details_layout_base);
        groupId = getIntent().getStringExtra(EXTRA_GROUP_ID);
        // Without an id the screen closes before any view is bound or the observer is registered,
        // so nothing below runs.
        if (TextUtils.isEmpty(groupId)) {
            finish();
            return;
        }

        // setContentView must run first, because every findViewById below reads the inflated
        // layout.
        toolbarHolder = new ToolbarHolder(findViewById(R.id.toolbar));
        setSupportActionBar(toolbarHolder.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbarHolder.toolbar.setNavigationOnClickListener(v -> finish());

        groupImageView = findViewById(R.id.ivGroupImage);
        memberCountView = findViewById(R.id.tvGroupMemberCount);
        mediaCountView = findViewById(R.id.tvMediaCount);
        actionButton = findViewById(R.id.tvDeleteOrExit);
        adminSection = findViewById(R.id.addMemberToGroup);
        secondaryButton = findViewById(R.id.groupNameEditor);
        scrollView = findViewById(R.id.sv);

        memberAdapter = new MemberAdapter(this);
        RecyclerView memberList = findViewById(R.id.rvGroupMember);
        memberList.setLayoutManager(new LinearLayoutManager(this));
        memberList.setAdapter(memberAdapter);

        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(getString(R.string.please_wait));

        groupImageView.setOnClickListener(v -> showPhotoOptions());
        secondaryButton.setOnClickListener(v -> showRenameDialog());
        adminSection.setOnClickListener(v -> pickMembers());
        // The media count check runs on the background executor, not on the main thread.
        mediaCountView.setOnClickListener(v -> Executor.ex(new MediaCheckTask(this)));
        // Passes "" as the name until the stored group has loaded.
        findViewById(R.id.important_message_layout).setOnClickListener(v -> ImportantMessageActivity.start(this, groupId,
                groupModel != null ? groupModel.name : "", true));
        findViewById(R.id.clearGroupChat).setOnClickListener(v -> confirm(R.string.clear_group_chats,
                new ClearHistoryConfirmListener(this)));
        // The choice is made at click time, so the button follows hasLeft as it changes without
        // being wired again.
        actionButton.setOnClickListener(v -> {
            if (hasLeft) {
                confirm(R.string.deleteGroup, new DeleteGroupConfirmListener(this));
            } else {
                confirm(R.string.exitGroup, new LeaveGroupClickListener(this));
            }
        });

        // Registered last, with this activity as lifecycle owner, so updates arrive only while it
        // is started and stop when it is destroyed. The views and the adapter already exist by
        // then.
        GroupRepo.get().getGroupLiveData(groupId).observe(this, new GroupInfoObserver(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs every time the screen comes back, so the important message count is read again; it
        // is skipped when no id was given.
        if (groupId != null) {
            new ImportantCountUpdater(this).run();
        }
    }

    public boolean isOwner() {
        // False until the group has loaded, or when the group has no creator number. Otherwise the
        // creator's number must equal UserSession's user number exactly.
        return groupModel != null && !TextUtils.isEmpty(groupModel.creatorsNumber)
                && groupModel.creatorsNumber.equals(UserSession.getUserNumber());
    }

    /** Shows the group picture, a file name under the media directory; none shows the group icon. */
    public void setGroupImage(String imagePath) {
        // A null or empty path shows the default group icon; the same icon goes to the loader as
        // its fallback.
        if (TextUtils.isEmpty(imagePath)) {
            groupImageView.setImageResource(R.drawable.ic_group);
            return;
        }
        File file = new File(ImageCache.getMediaDirectory(), imagePath);
        ImageUtil.loadImagePath(this, file.getAbsolutePath(), groupImageView, R.drawable.ic_group);
    }

    /**
     * Sends the group's new name: the name and the picture's file name joined by "_:::*:::_".
     */
    public void renameGroup(String nameAndImage) {
        AppIconNotification.sendGroupIntent(IntentUtil.IntentType.CHANGE_GROUP_NAME, groupId, nameAndImage);
    }

    public void pickMembers() {
        // The current members' numbers are passed to the picker, and the picked contacts come back
        // through AddMemberListener.
        ArrayList<String> current = new ArrayList<>();
        for (ContactItem member : members) {
            current.add(member.processedNumber);
        }
        ContactPickerActivity.start(this, ContactType.APP, current, Integer.MAX_VALUE, false, false,
                new AddMemberListener(this));
    }

    public void showPhotoOptions() {
        // The item order is the index PhotoOptionsListener receives: 0 takes a photo, 1 opens the
        // gallery and 2 views the picture. onRequestPermissionsResult replays 0 or 1 by these same
        // indexes.
        String[] items = {getString(R.string.takeNewPhoto), getString(R.string.selectFromGallery),
                getString(R.string.view_photo)};
        new AlertDialog.Builder(this).setItems(items, new PhotoOptionsListener(this)).show();
    }

    public void showRenameDialog() {
        // Does nothing until the stored group has loaded, because the field is prefilled with the
        // group's current name.
        if (groupModel == null) {
            return;
        }
        EditText nameInput = new EditText(this);
        nameInput.setText(groupModel.name);
        // The OK listener reads nameInput when it is pressed; cancel only closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle(R.string.rename_group)
                .setView(nameInput)
                .setPositiveButton(R.string.ok, new RenameGroupClickListener(this, nameInput))
                .setNegativeButton(R.string.cancel, CloseDialogListener.INSTANCE)
                .show();
    }

    /**
     * Shared yes/no prompt for clearing, leaving and deleting: only "yes" runs the given listener,
     * and "no" just closes.
     */
    public void confirm(int title, android.content.DialogInterface.OnClickListener yes) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setPositiveButton(R.string.yes_button, yes)
                .setNegativeButton(R.string.no_button, CloseDialogListener.INSTANCE)
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick or capture changes nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Any other request code, or a gallery result with no data, gives a null source and is
        // ignored.
        Uri source = requestCode == REQUEST_CAPTURE ? captureUri
                : requestCode == REQUEST_GALLERY && data != null ? data.getData() : null;
        if (source == null) {
            return;
        }
        // Strips non-word characters from the id and adds the current time, so each new picture
        // gets its own file. Example: id "a-b.1" at time 1000 gives "group_ab1_1000.jpg".
        String fileName = "group_" + groupId.replaceAll("\\W", "") + "_" + System.currentTimeMillis() + ".jpg";
        File target = new File(ImageCache.getMediaDirectory(), fileName);
        // A file: URI is read straight from its path; any other URI, such as a content: URI, goes
        // through the content resolver. The try block closes both streams.
        try (InputStream in = "file".equals(source.getScheme()) ? new FileInputStream(source.getPath())
                : getContentResolver().openInputStream(source);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            // Any failure, including a null stream from the resolver, deletes the partial copy and
            // returns before the refresh is started.
            e.printStackTrace();
            target.delete();
            Toast.makeText(this, "Could not change the group picture", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only a fully copied file reaches GroupRefresher, which runs on the background executor
        // with the new file name.
        Executor.ex(new GroupRefresher(this, fileName));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, and a denial does nothing. Any request code other than
        // 4 replays the gallery option, and the dialog argument is null because no dialog is open.
        if (grantResults.length > 0 && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            // 4 = camera, 1 = storage: the option that asked for it runs again
            new PhotoOptionsListener(this).onClick(null, requestCode == 4 ? 0 : 1);
        }
    }

    /**
     * The member rows, then one footer row that adds members.
     */
    public static class MemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        static final int TYPE_MEMBER = 0;
        static final int TYPE_FOOTER = 1;

        public final GroupDetailsActivity activity;
        public final Context context;
        /** The members as the member options read them (memberId = the member's number). */
        public final GroupInfo groupDetails = new GroupInfo();

        public MemberAdapter(GroupDetailsActivity activity) {
            this.activity = activity;
            this.context = activity;
        }

        @Override
        public int getItemViewType(int position) {
            // The position just past the last member, members.size(), is the footer.
            return position < activity.members.size() ? TYPE_MEMBER : TYPE_FOOTER;
        }

        @Override
        public int getItemCount() {
            // One more than the member count, for the footer; with no members the list holds only
            // the footer.
            return activity.members.size() + 1;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Members and the footer share one row layout; the footer holder rewrites its icon and
            // text when it is bound.
            View row = LayoutInflater.from(context).inflate(R.layout.group_chat_creation_group_member_single_item, parent, false);
            return viewType == TYPE_MEMBER ? new MemberHolder(row) : new MemberAdapterFooter(this, row);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            groupDetails.members.clear();
            for (ContactItem member : activity.members) {
                GroupInfo.Member entry = new GroupInfo.Member();
                entry.memberId = member.processedNumber;
                groupDetails.members.add(entry);
            }
            if (holder instanceof MemberAdapterFooter) {
                ((MemberAdapterFooter) holder).bind(position);
                return;
            }
            MemberHolder memberHolder = (MemberHolder) holder;
            ContactItem member = activity.members.get(position);
            String name = member.displayName;
            // The admin mark is matched against group, not groupModel, so no mark is added before
            // group is set.
            if (member.processedNumber != null && member.processedNumber.equals(activity.group != null ? activity.group.creatorsNumber : null)) {
                name = name + " (" + context.getString(R.string.admin) + ")";
            }
            memberHolder.name.setText(name);
            ImageUtil.loadImageWithPlaceholder(activity, member.imagePath, memberHolder.image, member.displayName);
            // Both listeners keep the position from this bind.
            memberHolder.image.setOnClickListener(new MemberClickListener(this, position));
            memberHolder.itemView.setOnClickListener(new RowClickListener(this, position));
            // The remove button shows only for the owner, only while they are still in the group,
            // and never on the user's own row.
            boolean removable = activity.isOwner() && !activity.hasLeft
                    && !TextUtils.equals(member.processedNumber, UserSession.getUserNumber());
            memberHolder.remove.setVisibility(removable ? View.VISIBLE : View.GONE);
            // "Yes" goes to RemoveMemberListener and "no" to NotifyDataChangedListener. Dismissing
            // the dialog with back or an outside tap goes to CancelRefreshListener.
            memberHolder.remove.setOnClickListener(v -> new AlertDialog.Builder(context)
                    .setMessage(context.getString(R.string.remove_member, member.displayName))
                    .setPositiveButton(R.string.yes_button, new RemoveMemberListener(this, member))
                    .setNegativeButton(R.string.no_button, new NotifyDataChangedListener(this))
                    .setOnCancelListener(new CancelRefreshListener(this))
                    .show());
        }

        /** A member row: the member's options; the footer adds members. */
        public void onRowClick(int position) {
            // The footer position opens the member picker.
            if (position >= activity.members.size()) {
                activity.pickMembers();
                return;
            }
            ContactItem member = activity.members.get(position);
            // The user's own row opens no options.
            if (TextUtils.equals(member.processedNumber, UserSession.getUserNumber())) {
                return;
            }
            // One option, "Call / Message"; MemberOptionClickListener handles the choice using the
            // row position.
            new AlertDialog.Builder(context)
                    .setTitle(member.displayName)
                    .setItems(new String[]{context.getString(R.string.call) + " / " + context.getString(R.string.message)},
                            new MemberOptionClickListener(this, position))
                    .show();
        }

        public static class MemberHolder extends RecyclerView.ViewHolder {
            public final ImageView image;
            public final TextView name;
            public final ImageView remove;

            public MemberHolder(View row) {
                super(row);
                image = row.findViewById(R.id.ivContactImage);
                name = row.findViewById(R.id.tvNameOfQuotee);
                remove = row.findViewById(R.id.ivRemoveContact);
            }
        }

        /** The last row: adds members (shown where members may be added). */
        public static class MemberAdapterFooter extends RecyclerView.ViewHolder {
            public final MemberAdapter memberAdapter;

            public MemberAdapterFooter(MemberAdapter memberAdapter, View row) {
                super(row);
                this.memberAdapter = memberAdapter;
            }

            void bind(int position) {
                GroupDetailsActivity activity = memberAdapter.activity;
                // Adding needs the user to still be in the group and to be either the owner or in
                // a group whose groupType is 1.
                boolean canAdd = !activity.hasLeft && (activity.isOwner()
                        || (activity.groupModel != null && activity.groupModel.groupType == 1));
                // GONE only hides the footer; it still counts as an item.
                itemView.setVisibility(canAdd ? View.VISIBLE : View.GONE);
                ((ImageView) itemView.findViewById(R.id.ivContactImage)).setImageResource(R.drawable.ic_add);
                ((TextView) itemView.findViewById(R.id.tvNameOfQuotee)).setText(R.string.add_member);
                // The shared layout's remove icon never shows on the footer.
                itemView.findViewById(R.id.ivRemoveContact).setVisibility(View.GONE);
                // A click goes to ViewClickListener with the footer's position.
                itemView.setOnClickListener(new ViewClickListener(this, position));
            }
        }
    }
}
