/*
 * Shows a group's members in a bottom-sheet list. onResume submits a GroupMembersLoader that fills
 * members, and then a MemberListRefresher copies members into the adapter's own items list and
 * notifies it. onViewCreated wires the RecyclerView to that adapter. Each row binds a name and
 * avatar and attaches a MemberClickListener that reports taps to listener. Because members and
 * adapter.items are separate lists, a change to members only shows after a refresh.
 */
package app.chat.members;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.customview.RoundedImageView;
import com.elvalio.itelmobiledialer.fileAndMediaUtil.ImageUtil;

import app.chat.media.AppUtils;
import app.chat.media.ChatSessionState;
import h.c0.e.contacts.ContactUtils;
import app.dialer.image.ProfileImageTarget;
import com.elvalio.itelmobiledialer.util.AppLogger;
import app.resources.ids.ResourceIds;

import java.io.File;
import java.util.ArrayList;

public final class MemberListDialog extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {
    public static MemberListDialog instance = new MemberListDialog();
    /**
     * Set by the caller; when null, taps on rows are ignored.
     */
    public MemberListDialog.MemberSelectionListener listener;
    public MemberListDialog.MemberAdapter adapter = new MemberListDialog.MemberAdapter();
    /**
     * Written by GroupMembersLoader and copied into adapter.items by MemberListRefresher; the
     * adapter never reads it directly.
     */
    public ArrayList<MemberListDialog.MemberItem> members = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_member_list_dialog, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // finish() only asks the activity to end, so the method carries on and still submits the
        // loader below.
        if (!ChatSessionState.useAltId) {
            Activity activity = this.getActivity();
            if (activity != null) {
                activity.finish();
            }
        }

        // The group number is taken from the static AppUtils.userName rather than from fragment
        // arguments.
        String groupNumber = AppUtils.userName;
        // A null or empty group number also finishes the activity, yet that value is still passed
        // to the loader.
        if (TextUtils.isEmpty(groupNumber)) {
            Activity hostActivity = this.getActivity();
            if (hostActivity != null) {
                hostActivity.finish();
            }
        }
        // Every resume schedules a fresh load, so coming back to the dialog re-reads the group.
        Executor.ex(new GroupMembersLoader(this, groupNumber));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The cast assumes ResourceIds.list is a RecyclerView in the layout inflated by
        // onCreateView.
        RecyclerView list = this.getView() == null ? (RecyclerView)null : (RecyclerView)this.getView().findViewById(ResourceIds.list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());
        // The RecyclerView lays out no rows until a layout manager is set.
        list.setLayoutManager((RecyclerView.LayoutManager)layoutManager);

        RecyclerView list2 = this.getView() == null ? (RecyclerView)null : (RecyclerView)this.getView().findViewById(ResourceIds.list);
        list2.setAdapter(this.adapter);
    }

    public interface MemberSelectionListener {
        void onMemberSelected(MemberListDialog.MemberItem member);
    }

    /**
     * Non-static so onBindViewHolder can reach the enclosing dialog through MemberListDialog.this;
     * items is its own list and is only refilled by MemberListRefresher.
     */
    public final class MemberAdapter extends RecyclerView.Adapter {
        public ArrayList<MemberListDialog.MemberItem> items;

        @Override
        public int getItemCount() {
            // Counts items, not members, so it stays 0 until the first refresh.
            return this.items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            MemberListDialog.MemberViewHolder holder = (MemberListDialog.MemberViewHolder)viewHolder;
            ArrayList<MemberListDialog.MemberItem> data = this.items;
            Object item = data.get(position);
            MemberListDialog.MemberItem member = (MemberListDialog.MemberItem)item;
            holder.nameView.setText(member.name);
            String picturePath = member.picturePath;
            String name = member.name;
            ImageView imgProfile = holder.avatarView;
            app.dialer.ui.TagLogger logger = ImageUtil.logger;

            // A null or blank path, or a path whose file is missing, falls back to
            // AppUtils.setAvatarImage with the member name; only an existing file is loaded
            // through Glide.
            if (picturePath != null && !picturePath.trim().equals("")) {
                if (!(new File(picturePath)).exists()) {
                    AppUtils.setAvatarImage(name, imgProfile);
                } else {
                    new File(picturePath);
                    // Signature changes every minute so the cached picture is refreshed
                    com.bumptech.glide.RequestBuilder glideRequest = (com.bumptech.glide.RequestBuilder)((com.bumptech.glide.RequestBuilder)com.bumptech.glide.Glide.with(imgProfile.getContext()).asBitmap().load(picturePath).thumbnail(0.2F)
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)).signature(new com.bumptech.glide.signature.ObjectKey(String.valueOf(System.currentTimeMillis() / 1000L / 60L)));
                    // The signature key is whole minutes since the epoch; for example, at
                    // 7,500,000 ms it is 7500000 / 1000 / 60 = 125, and it stays 125 until
                    // 7,560,000 ms.
                    glideRequest.into(new ProfileImageTarget(imgProfile, imgProfile, name));
                }
            } else {
                AppUtils.setAvatarImage(name, imgProfile);
            }
            // Runs after the branch above on every bind, loading the same path and name through
            // ImageUtil into the same view.
            ImageUtil.loadImageWithPlaceholderNoActivity(member.picturePath, holder.avatarView, member.name);
            View itemView = holder.itemView;
            MemberListDialog dialog = MemberListDialog.this;
            // A new listener on each bind ties the tap to the member now shown in this recycled
            // row.
            itemView.setOnClickListener(new MemberClickListener(dialog, member));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Every row uses the same view type and holder.
            return new MemberListDialog.MemberViewHolder(inflater, parent);
        }

        public MemberAdapter() {
            super();
            this.items = new ArrayList<>();
        }
    }

    public final class MemberViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final RoundedImageView avatarView;

        public MemberViewHolder(LayoutInflater inflater, ViewGroup parent) {
            // attachToRoot is false because RecyclerView attaches the row itself.
            super(inflater.inflate(R.layout.fragment_member_list_dialog_item, parent, false));

            // Views are looked up once here so that binding does not repeat findViewById.
            TextView nameText = (TextView)this.itemView.findViewById(ResourceIds.tvName);
            this.nameView = nameText;

            RoundedImageView avatar = (RoundedImageView)this.itemView.findViewById(ResourceIds.ivProfilePicture);
            this.avatarView = avatar;
        }
    }

    public static final class MemberItem {
        public String name = "";
        public String picturePath = "";
        public String number = "";

        public MemberItem(String number) {
            super();
            // The number is normalised first, and both the contact-name lookup and the picture
            // lookup use the normalised form.
            String translateNumber = app.dialer.ui.AppUtils.normalizeNumber(number);
            this.number = translateNumber;

            String contactName = ContactUtils.getContactNameFromNumberOrEmail(translateNumber);
            this.name = contactName;

            // On a null result picturePath keeps its empty default, which onBindViewHolder treats
            // as having no picture.
            String path = AppUtils.resolveDisplayName(this.number);
            if (path != null) {
                this.picturePath = path;
            }
        }

        /**
         * Leaves name, picturePath and number as empty strings.
         */
        public MemberItem() {
        }
    }
}
