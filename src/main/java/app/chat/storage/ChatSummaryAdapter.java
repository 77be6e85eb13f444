/*
 * Shows each chat summary as a row with its title, avatar and formatted size, and opens the
 * storage details screen when a row is tapped. The caller sets the public summaries list, and rows
 * are read from it by position. Groups load the avatarPath file from the received-images
 * directory, or a placeholder built from the title when the path is missing or the text "null".
 * Single chats load whatever AppUtils.resolveDisplayName returns for the number.
 */
package app.chat.storage;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.fileAndMediaUtil.ImageUtil;

import app.chat.media.AppUtils;
import app.imagecache.ImageCache;
import app.ui.binding.FileItemBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChatSummaryAdapter extends RecyclerView.Adapter {
    public List<ChatSummary> summaries = new ArrayList<>();


    public class ChatSummaryViewHolder extends RecyclerView.ViewHolder {
        public FileItemBinding binding;

        public ChatSummaryViewHolder(FileItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    public int getItemCount() {
        return summaries.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChatSummaryViewHolder chatSummaryViewHolder = (ChatSummaryViewHolder) holder;
        ChatSummary summary = summaries.get(position);
        if (summary != null) {
            chatSummaryViewHolder.binding.nameText.setText(summary.title);
            if (summary.isGroup) {
                // A group's avatarPath holds the bare file name that ChatSummary cut from the
                // title, so it is joined here with the received directory.
                if (summary.avatarPath == null || summary.avatarPath.equals("null"))
                    ImageUtil.loadImageWithPlaceholderNoActivity(null, chatSummaryViewHolder.binding.profileImage, summary.title);
                else
                    ImageUtil.loadImageWithPlaceholderNoActivity(new File(ImageCache.getReceivedDirectory(), summary.avatarPath).getPath(),
                            chatSummaryViewHolder.binding.profileImage, summary.title);
            } else {
                // For single chats the avatarPath from ChatSummary is not used; the image is
                // looked up again from the number.
                ImageUtil.loadImageWithPlaceholderNoActivity(AppUtils.resolveDisplayName(summary.target),
                        chatSummaryViewHolder.binding.profileImage, summary.title);
            }
            chatSummaryViewHolder.binding.sizeText.setText(summary.sizeText);
            // A new listener is made on each bind, so a recycled row opens the chat now at its
            // position.
            chatSummaryViewHolder.binding.getRoot().setOnClickListener(new ChatSummaryClickListener(chatSummaryViewHolder, summary));
        } else {
            // A null entry sets no text, image or listener; only pending binding updates are
            // flushed.
            chatSummaryViewHolder.binding.executePendingBindings();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FileItemBinding binding = (FileItemBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.chat_storage_list_single_item, parent, false);
        return new ChatSummaryAdapter.ChatSummaryViewHolder(binding);
    }
}
