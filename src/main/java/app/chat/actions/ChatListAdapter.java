/*
 * Shows the paged chat list and routes taps on it. The paging library feeds ChatListItem rows, and
 * DIFF decides which rows to rebind. onCreateViewHolder picks the row layout from the theme in
 * ThemeConfig. onBindViewHolder fills whichever binding that layout produced and attaches click
 * listeners that call back into onItemClick, onAvatarClick and onItemLongClick. The long press
 * reads the hidden and saved flags on a background executor, then hands a ChatOptionsDialogTask to
 * the GUI runner.
 */
package app.chat.actions;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalio.itelmobiledialer.Config.GuiType;
import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.appDatabase.repo.ContactRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.HiddenChatMemberRepo;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import com.kloudtalk.app.R;

import java.util.ArrayList;

import app.chat.FileOpener;
import app.chat.media.AppUtils;
import app.chat.message.util.ThemeConfig;
import app.ui.binding.ContactCardBinding;
import app.ui.binding.CardProfileBindingImpl;
import app.ui.binding.ProfileCardBinding;

/**
 * Rows of the chat list (IM or SMS threads), in the row style of the configured chat theme. A tap
 * opens the chat, a tap on the picture the peer's details, a long press the chat's options.
 */
public class ChatListAdapter extends PagedListAdapter<ChatListItem, ChatListAdapter.ItemHolder> {

    /**
     * Items count as the same when both the id and the group flag match, so a number and a group
     * with an equal id stay distinct. Contents are compared by toString(). A new item with
     * forceUpdate set always counts as changed, which forces a rebind even when the text is equal.
     */
    public static final DiffUtil.ItemCallback<ChatListItem> DIFF = new DiffUtil.ItemCallback<ChatListItem>() {
        @Override
        public boolean areItemsTheSame(@NonNull ChatListItem oldItem, @NonNull ChatListItem newItem) {
            return TextUtils.equals(oldItem.numberOrGroupId, newItem.numberOrGroupId) && oldItem.isGroup == newItem.isGroup;
        }

        @Override
        public boolean areContentsTheSame(@NonNull ChatListItem oldItem, @NonNull ChatListItem newItem) {
            return !newItem.forceUpdate && TextUtils.equals(oldItem.toString(), newItem.toString());
        }
    };

    public final Context context;
    /**
     * True for the SMS thread list.
     */
    public final boolean chatType;
    /**
     * The search text the list is filtered by, or null.
     */
    public String query;

    /**
     * smsList is kept as chatType and later passed as isSmsChat when a row opens its chat.
     */
    public ChatListAdapter(Context context, boolean smsList) {
        super(DIFF);
        this.context = context;
        this.chatType = smsList;
    }

    /**
     * The intent that opens the chat window on a number or a group.
     */
    public static Intent createChatIntent(Context context, String number, String groupId, boolean isSmsChat,
                                          boolean isBroadcast, boolean isEncrypted, String initMessage) {
        Intent intent = new Intent(context, ChatWindowActivity.class);
        // A non-empty group id wins, and the number extra is then left out. An empty or null group
        // id sends the number instead.
        if (!TextUtils.isEmpty(groupId)) {
            intent.putExtra("KEY_GROUP_ID", groupId);
        } else {
            intent.putExtra("KEY_NUMBER", number);
        }
        intent.putExtra("KEY_IS_BROADCAST", isBroadcast);
        intent.putExtra("KEY_IS_SMS_CHAT", isSmsChat);
        intent.putExtra("KEY_IS_ENCRYPTED", isEncrypted);
        // May be null; onItemClick passes null.
        intent.putExtra("key_chat_init_message", initMessage);
        return intent;
    }

    public static final class ItemHolder extends RecyclerView.ViewHolder {
        public final ViewDataBinding binding;

        ItemHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout;
        // There is no getItemViewType override, so every row shares one view type and the theme is
        // read only when a holder is created. Holders made before a theme change keep their old
        // layout.
        if (ThemeConfig.chatType == GuiType.Alaap) {
            layout = R.layout.chat_list_single_item_alaap;
        } else if (ThemeConfig.chatType == GuiType.Vertex) {
            layout = R.layout.chat_list_single_item_vertex;
        } else {
            layout = R.layout.chat_list_single_item_original;
        }
        return new ItemHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        ChatListItem item = getItem(position);
        // getItem returns null for a placeholder row that is not yet loaded, and that row is left
        // as it was.
        if (item == null) {
            return;
        }
        ViewDataBinding binding = holder.binding;
        // Only ContactCardBinding rows get the avatar click. The other layouts bind the item under
        // another variable name and have no avatar listener.
        if (binding instanceof ContactCardBinding) {
            ((ContactCardBinding) binding).setContact(item);
            ((ContactCardBinding) binding).avatarImage.setOnClickListener(new ChatItemAvatarClickListener(this, item));
        } else if (binding instanceof CardProfileBindingImpl) {
            ((CardProfileBindingImpl) binding).setProfile(item);
        } else if (binding instanceof ProfileCardBinding) {
            ((ProfileCardBinding) binding).setPlan(item);
        }
        // Applies the bound values now, so a reused holder does not briefly show the previous row.
        binding.executePendingBindings();
        // Listeners are replaced on each bind because holders are reused for other items.
        holder.itemView.setOnClickListener(new ChatItemClickListener(this, item));
        holder.itemView.setOnLongClickListener(new ChatItemLongClickListener(this, item, position));
    }

    public void onItemClick(ChatListItem item) {
        String id = item.numberOrGroupId;
        // The unused one of number and group id is an empty string, which createChatIntent treats
        // like null for the group id.
        context.startActivity(createChatIntent(context, item.isGroup ? "" : id, item.isGroup ? id : "",
                chatType, false, item.encrypted, null));
    }

    public void onAvatarClick(ChatListItem item) {
        FileOpener.open(context, item.numberOrGroupId, item.isGroup);
    }

    /**
     * Loads whether the chat is hidden and the peer saved, then shows the chat's options.
     */
    public void onItemLongClick(final ChatListItem item, final int position) {
        // The repository reads run on the database executor, off the UI thread, and the dialog is
        // posted back through Gui.
        Executor.ex(() -> {
            final boolean hidden = item.isGroup
                    ? HiddenChatMemberRepo.get().isThisGroupChatHidden(item.numberOrGroupId)
                    : HiddenChatMemberRepo.get().isThisNumberChatHidden(item.numberOrGroupId);
            // A group is never saved. A number is saved when ContactRepo finds a non-empty name
            // for it.
            final boolean saved = !item.isGroup && !TextUtils.isEmpty(ContactRepo.get().getNameByNumber(item.numberOrGroupId));
            // position is the one captured at the long press, and the list may have changed by the
            // time the dialog opens.
            Gui.get().run(new ChatOptionsDialogTask(this, item, new ArrayList(), hidden, saved,
                    AppUtils.createDialogBuilder(context), position));
        });
    }
}
