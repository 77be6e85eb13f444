/*
 * Paged RecyclerView adapter that draws call-log rows in one of several themed layouts chosen by
 * ThemeConfig.recentsType. onCreateViewHolder inflates the layout for the current theme, and
 * ItemViewHolder stores the binding in the matching field. onBindViewHolder fills that field,
 * loads the avatar, attaches a CallLogActions presenter for the item and sets a long-click
 * listener. Because all three steps read recentsType separately, they must agree on the theme.
 * Rows are diffed by callId. The adapter registers itself on EventBus when built, but onEvent
 * returns false for every event.
 */
package app.calllog.ui;

import androidx.databinding.DataBindingUtil;
import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.Config.GuiType;
import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.eventlistener.DialerEvent;
import com.elvalio.itelmobiledialer.fileAndMediaUtil.ImageUtil;
import com.elvalio.itelmobiledialer.util.AppIconNotification;

import androidx.appcompat.app.AlertDialog;
import androidx.paging.PagedListAdapter;

import app.event.BaseEvent;
import app.event.EventBus;
import app.event.EventListener;
import app.chat.message.util.FeatureFlags;
import app.chat.message.util.ThemeConfig;
import app.chat.media.AppUtils;
import app.chat.FileOpener;
import app.blocklist.BlockContactController;
import app.callLog.ui.ResolveContactTask;
import h.c0.e.contacts.ContactCache;
import app.imagecache.ImageCache;
import app.ui.binding.CallLogListSingleItemAlaapBinding;
import app.ui.binding.CallLogListSingleItemKloudTalkBinding;
import app.ui.binding.ContactItemBinding;
import app.ui.binding.CallLogListSingleItemVertexBinding;
import app.ui.binding.ImageSelectionBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class CallLogAdapter extends PagedListAdapter<CallLogItem, CallLogAdapter.ItemViewHolder> implements EventListener {

    /**
     * Paging uses these checks to decide which rows moved or need rebinding.
     */
    public static androidx.recyclerview.widget.DiffUtil.ItemCallback<CallLogItem> diffCallback = new androidx.recyclerview.widget.DiffUtil.ItemCallback<CallLogItem>() {
        @Override
        public boolean areContentsTheSame(CallLogItem oldItem, CallLogItem newItem) {
            // Contents match only when the callId and all the listed display fields are equal. A
            // null callId or a null old avatarPath always gives false, so such rows are redrawn on
            // every diff.
            return oldItem.callId != null &&
                    oldItem.callId.equals(newItem.callId) &&
                    oldItem.checkVisibility == newItem.checkVisibility &&
                    oldItem.inviteVisibility == newItem.inviteVisibility &&
                    oldItem.presenceIconResId == newItem.presenceIconResId &&
                    oldItem.hasVoicemail == newItem.hasVoicemail &&
                    oldItem.callType == newItem.callType &&
                    oldItem.durationText.equals(newItem.durationText) &&
                    oldItem.avatarPath != null && oldItem.avatarPath.equals(newItem.avatarPath);
        }

        @Override
        public boolean areItemsTheSame(CallLogItem oldItem, CallLogItem newItem) {
            // Items are the same only when their callIds are equal and non-null. An item without a
            // callId is always treated as new.
            return oldItem.callId != null && oldItem.callId.equals(newItem.callId);
        }
    };

    /**
     * Every bind and action casts this to Activity, so the adapter must be constructed with an
     * Activity.
     */
    public Context context;

    public CallLogAdapter(Context context) {
        super(diffCallback);
        new HashMap<>();
        this.context = context;
        // Each construction adds this instance as an EventBus listener. This class has no matching
        // removal.
        EventBus.getInstance().addListener(this);
    }

    /**
     * Exactly one binding field is set, chosen by ThemeConfig.recentsType. It must be the same
     * here, in onCreateViewHolder and in onBindViewHolder, or the cast fails or the field read is
     * null.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public ContactItemBinding baseBinding;
        public CallLogListSingleItemVertexBinding vertexBinding;
        public ImageSelectionBinding amberBinding;
        public CallLogListSingleItemAlaapBinding alaapBinding;
        public CallLogListSingleItemKloudTalkBinding kloudTalkBinding;

        /**
         * recentsType is read once, when the holder is created. A theme change after holders exist
         * leaves them with the old field set.
         */
        public ItemViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            if (ThemeConfig.recentsType == GuiType.Vertex) {
                this.vertexBinding = (CallLogListSingleItemVertexBinding) binding;
            } else if (ThemeConfig.recentsType == GuiType.Amber) {
                this.amberBinding = (ImageSelectionBinding) binding;
            } else if (ThemeConfig.recentsType == GuiType.Alaap) {
                this.alaapBinding = (CallLogListSingleItemAlaapBinding) binding;
            } else if (ThemeConfig.recentsType == GuiType.KloudTalk) {
                this.kloudTalkBinding = (CallLogListSingleItemKloudTalkBinding) binding;
            } else {
                this.baseBinding = (ContactItemBinding) binding;
            }
        }
    }

    // The cached entry holds a name and a file name split by "_:::*:::_"; the file lives in the received directory.
    public final String getImagePath(String groupIds) {
        // Returns null when the id has no cache entry, when the separator is missing, or when the
        // split does not give exactly two parts. It also returns null when the file name is empty
        // or the text "null". For example, "Team_:::*:::_a.jpg" yields the path of a.jpg in the
        // received directory, while "Team_:::*:::_" splits to one part, because trailing empty
        // strings are dropped, and yields null.
        String stringurl = ContactCache.avatarPaths.get(groupIds);
        if (stringurl != null && stringurl.contains("_:::*:::_")) {
            // split takes a regular expression, so the asterisk is escaped here, while contains
            // above matches it literally.
            String[] parts = stringurl.split("_:::\\*:::_");
            if (parts.length == 2 && !TextUtils.isEmpty(parts[1])) {
                String imageName = parts[1];
                if (imageName != null && !"null".equals(imageName) && !"".equals(imageName) && !TextUtils.isEmpty(imageName)) {
                    File f = new File(ImageCache.getReceivedDirectory(), imageName);
                    return f.getAbsolutePath();
                }
            }
        }
        return null;
    }

    @Override
    @NonNull
    public CallLogAdapter.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        int resource;
        // Base, TCell and TelePort fall to the default layout here, whose binding is
        // ContactItemBinding. That matches the baseBinding cast in ItemViewHolder.
        switch (ThemeConfig.recentsType) {
            case Vertex:
                resource = R.layout.call_log_list_single_item_vertex;
                break;
            case Amber:
                resource = R.layout.call_log_list_single_item_amber;
                break;
            case Alaap:
                resource = R.layout.call_log_list_single_item_alaap;
                break;
            case KloudTalk:
                resource = R.layout.call_log_list_single_item_kloud_talk;
                break;
            default:
                resource = R.layout.call_log_list_single_item_original;
        }
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // The view is not attached to the parent here; RecyclerView attaches it when it places the
        // row.
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, resource, viewGroup, false);
        return new ItemViewHolder(binding);
    }


    @Override
    public void onBindViewHolder(@NonNull CallLogAdapter.ItemViewHolder itemViewHolder, int i) {
        // A null item is a paging placeholder not loaded yet. The row is then only invalidated,
        // keeping whatever variables it held before.
        CallLogItem item = getItem(i);
        // Only these three themes use baseBinding. A theme outside the seven handled in this
        // method leaves the row unbound.
        if (ThemeConfig.recentsType == GuiType.Base || ThemeConfig.recentsType == GuiType.TCell
                || ThemeConfig.recentsType == GuiType.TelePort) {

            if (item != null) {

                itemViewHolder.baseBinding.setContact(item);

                String groupId = item.groupId;
                // Items without a groupId use their own avatarPath. Group items use the cached
                // group image, which can be null if getImagePath finds no usable entry.
                if (TextUtils.isEmpty(groupId))
                    ImageUtil.loadImageWithPlaceholder((Activity) context, item.avatarPath, itemViewHolder.baseBinding.roundedAvatar, item.title);
                else
                    ImageUtil.loadImageWithPlaceholder((Activity) context, getImagePath(groupId), itemViewHolder.baseBinding.roundedAvatar, item.title);
                // A new presenter is made on every bind, so its actions always act on the item now
                // shown in this row.
                CallLogActions presenter = new CallLogActions(item);
                itemViewHolder.baseBinding.setContactActions(presenter);
                // Each theme uses its own long-click listener class, all built with this adapter
                // and the item.
                itemViewHolder.baseBinding.getRoot().setOnLongClickListener(new CallLongClickListener(this, item));
            } else
                itemViewHolder.baseBinding.invalidateAll();
        }

        // This chain is separate from the block above. The base themes never match any branch
        // below, so at most one binding is filled.
        if (ThemeConfig.recentsType == GuiType.Alaap) {
            if (item != null) {
                itemViewHolder.alaapBinding.setUserData(item);
                String groupId = item.groupId;
                if (TextUtils.isEmpty(groupId))
                    ImageUtil.loadImageWithPlaceholder((Activity) context, item.avatarPath, itemViewHolder.alaapBinding.avatarRounded, item.title);
                else
                    ImageUtil.loadImageWithPlaceholder((Activity) context, getImagePath(groupId), itemViewHolder.alaapBinding.avatarRounded, item.title);
                CallLogActions presenter = new CallLogActions(item);
                itemViewHolder.alaapBinding.setStatusData(presenter);
                itemViewHolder.alaapBinding.getRoot().setOnLongClickListener(new ItemLongClickListener(this, item));
            } else
                itemViewHolder.alaapBinding.invalidateAll();
        } else if (ThemeConfig.recentsType == GuiType.Amber) {
            if (item != null) {
                itemViewHolder.amberBinding.setItem(item);
                String groupId = item.groupId;
                if (TextUtils.isEmpty(groupId))
                    ImageUtil.loadImageWithPlaceholder((Activity) context, item.avatarPath, itemViewHolder.amberBinding.roundedImage, item.title);
                else
                    ImageUtil.loadImageWithPlaceholder((Activity) context, getImagePath(groupId), itemViewHolder.amberBinding.roundedImage, item.title);
                CallLogActions presenter = new CallLogActions(item);
                itemViewHolder.amberBinding.setHandler(presenter);
                itemViewHolder.amberBinding.getRoot().setOnLongClickListener(new CallLogLongClickListener(this, item));
            } else
                itemViewHolder.amberBinding.invalidateAll();
        } else if (ThemeConfig.recentsType == GuiType.Vertex) {
            if (item != null) {
                itemViewHolder.vertexBinding.setItem(item);
                String groupId = item.groupId;
                if (TextUtils.isEmpty(groupId))
                    ImageUtil.loadImageWithPlaceholder((Activity) context, item.avatarPath, itemViewHolder.vertexBinding.avatar, item.title);
                else
                    ImageUtil.loadImageWithPlaceholder((Activity) context, getImagePath(groupId), itemViewHolder.vertexBinding.avatar, item.title);
                // Tint the call icon by the raw call type
                if (item.rawCallType == 1)
                    itemViewHolder.vertexBinding.icon.setColorFilter(AppIconNotification.getThemeColor(context, R.attr.colorSecondaryVariant), PorterDuff.Mode.SRC_IN);
                else if (item.rawCallType == 0)
                    itemViewHolder.vertexBinding.icon.setColorFilter(AppIconNotification.getThemeColor(context, R.attr.colorAccent), PorterDuff.Mode.SRC_IN);
                else if (item.rawCallType == 2)
                    itemViewHolder.vertexBinding.icon.setColorFilter(AppIconNotification.getThemeColor(context, R.attr.colorError), PorterDuff.Mode.SRC_IN);
                // The tint above covers only rawCallType 0, 1 and 2. Any other value sets no
                // filter, so a recycled row keeps the tint of its previous item.
                CallLogActions presenter = new CallLogActions(item);
                itemViewHolder.vertexBinding.setListener(presenter);
                itemViewHolder.vertexBinding.getRoot().setOnLongClickListener(new ContactLongClickListener(this, item));
            } else
                itemViewHolder.vertexBinding.invalidateAll();
        } else if (ThemeConfig.recentsType == GuiType.KloudTalk) {
            if (item != null) {
                itemViewHolder.kloudTalkBinding.setContact(item);

                // rawCallType 2 turns the title red and every other value turns it black. Because
                // both branches set a colour, recycled rows never keep a stale one.
                if (item.rawCallType == 2) {
                    itemViewHolder.kloudTalkBinding.titleText.setTextColor(this.context.getResources().getColor(R.color.red));
                } else {
                    itemViewHolder.kloudTalkBinding.titleText.setTextColor(this.context.getResources().getColor(R.color.black));
                }

                String groupId = item.groupId;
                if (TextUtils.isEmpty(groupId))
                    ImageUtil.loadImageWithPlaceholder((Activity) context, item.avatarPath, itemViewHolder.kloudTalkBinding.profileImage, item.title);
                else
                    ImageUtil.loadImageWithPlaceholder((Activity) context, getImagePath(groupId), itemViewHolder.kloudTalkBinding.profileImage, item.title);
                CallLogActions presenter = new CallLogActions(item);
                itemViewHolder.kloudTalkBinding.setPresenter(presenter);

                itemViewHolder.kloudTalkBinding.getRoot().setOnLongClickListener(new RecentLongClickListener(this, item));
            } else
                itemViewHolder.kloudTalkBinding.invalidateAll();
        }
    }


    @Override
    public boolean onEvent(DialerEvent event, BaseEvent data) {
        switch (event) {
            case BlockStatusChangeEvent:
                break;
        }
        return false;
    }

    public final void deleteCallLog(CallLogItem item) {

        // The dialog builder is created here on the calling thread, before the work moves to
        // Executor.
        AlertDialog.Builder dialogBuilder = AppUtils.createDialogBuilder(context);

        // The enabled-flag count sets only the initial capacity; the list starts empty.
        final ArrayList<String> deleteTypes = new ArrayList<>(FeatureFlags.countEnabledFlags());

        // ContactCheckTask receives the adapter, the item, the empty list and the builder, and
        // continues the delete flow off this thread.
        Executor.ex(new ContactCheckTask(this, item, deleteTypes, dialogBuilder));

    }

    /**
     * Row presenter bound into each binding. entry is fixed when the presenter is made, and the
     * methods below take the groupId, and sometimes the number, from it.
     */
    public class CallLogActions implements CallListCallback {

        public CallLogItem entry;
        public final CallLogAdapter this$0 = CallLogAdapter.this;

        public CallLogActions(CallLogItem item) {
            entry = item;
        }

        /**
         * Delegates to dial, so calling and dialing follow the same group or number rules.
         */
        public void call(String number) {
            dial(number);
        }

        /**
         * The number argument is ignored; the bound entry is passed on instead.
         */
        public void removeNumber(String number) {
            deleteCall(entry);
        }

        @Override
        public void dial(String number) {
            // Items without a groupId dial the given number. Group items call groupAction with 0,
            // and sendMessage uses 1 for the same group path.
            String groupID = entry.groupId;
            if (TextUtils.isEmpty(groupID))
                AppIconNotification.dialNumber((Activity) context, number);
            else
                AppIconNotification.groupAction(groupID, 0);
        }

        @Override
        public void shareNumber(String number) {
            AppIconNotification.shareNumber((Activity) context, number);
        }

        @Override
        public void sendMessage(String number) {
            String groupID = entry.groupId;
            if (TextUtils.isEmpty(groupID))
                AppIconNotification.sendMessageTo((Activity) context, number);
            else
                AppIconNotification.groupAction(groupID, 1);
        }

        @Override
        public void deleteCall(CallLogItem item) {
            // The item parameter is not read; the number comes from the bound entry. The task runs
            // only when ThemeConfig.recentsType is Amber; otherwise the call does nothing.
            Context context = CallLogAdapter.this.context;
            String number = entry.number;
            if (ThemeConfig.recentsType == GuiType.Amber) {
                // The queued task looks up the contact id for the entry's number and opens that
                // contact's details screen.
                Executor.ex(new ResolveContactTask(number, context));
            }
        }

        @Override
        public void openCallDetail(String number) {

            // Group entries open the group screen. Other entries open the contact for the number
            // argument, not entry.number.
            String groupID = entry.groupId;
            if (!TextUtils.isEmpty(groupID)) {
                FileOpener.openGroup(context, groupID, true);
            } else {
                FileOpener.openContact(context, number);
            }
        }

        @Override
        public void openUserDetails(String number) {

            // Calls blockContact with the bound entry's number; the number argument is not read.
            BlockContactController.instance.blockContact((Activity) context, entry.number);

        }
    }

}
