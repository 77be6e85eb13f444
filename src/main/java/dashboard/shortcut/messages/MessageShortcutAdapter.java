/*
 * Supplies the frequent-messages RecyclerView with one row per MessageShortcutItem. Group rows are
 * filled at once from profileImageData, which holds either a plain name or a name and an image
 * file name joined by a fixed separator. Other rows are handed to MessageContactNameResolver, and
 * MessageShortcutBinder sets their name and image later. Every row gets its unread badge and an
 * OpenChatClickListener during the bind itself.
 */
package dashboard.shortcut.messages;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.fileAndMediaUtil.ImageUtil;

import app.imagecache.ImageCache;

import java.io.File;
import java.util.List;

public class MessageShortcutAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Null until FrequentMessagesObserver assigns it; getItemCount then returns 0.
     */
    public List<MessageShortcutItem> items;

    public class MessageShortcutViewHolder extends RecyclerView.ViewHolder {
        public ImageView badgeView;
        public ImageView imageView;
        public TextView nameView;

        public MessageShortcutViewHolder(View view) {
            super(view);
            this.nameView = (TextView) view.findViewById(R.id.tvName);
            this.imageView = (ImageView) view.findViewById(R.id.ivProfileImage);
            this.badgeView = (ImageView) view.findViewById(R.id.ivNotification);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        List<MessageShortcutItem> list = this.items;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder yVar, int i2) {
        MessageShortcutViewHolder messageShortcutViewHolder = (MessageShortcutViewHolder) yVar;
        MessageShortcutItem messageShortcutItem = this.items.get(i2);
        if (messageShortcutItem.groupId != null) {
            // Group entries carry "name<separator>imageFile" in profileImageData
            String str = messageShortcutItem.profileImageData;
            // contains matches the separator literally, but split takes a regex, so the next line
            // escapes the asterisk.
            if (str != null && str.contains("_:::*:::_")) {
                String[] split = messageShortcutItem.profileImageData.split("_:::\\*:::_");
                // Example: "Team", the separator and "pic.jpg" split into two parts and take the
                // else branch. A value that ends with the separator splits into one part, because
                // split drops trailing empty strings. A value with the separator twice splits into
                // three parts. In both cases the whole raw value is shown as the name.
                if (split.length != 2 || TextUtils.isEmpty(split[1])) {
                    ImageUtil.loadImageWithFallback((Activity) this.context, null, messageShortcutViewHolder.imageView, messageShortcutItem.profileImageData);
                    messageShortcutViewHolder.nameView.setText(messageShortcutItem.profileImageData);
                } else {
                    String str2 = split[1];
                    // The literal text "null" also counts as no image, so only the first part is
                    // used, with a null path.
                    if (str2 != null && !"null".equals(str2) && !"".equals(str2) && !TextUtils.isEmpty(str2)) {
                        File file = new File(ImageCache.getReceivedDirectory(), str2);
                        // Only a file in ImageCache's received directory that isImageFile accepts
                        // is passed as a path; otherwise a null path is passed with the name.
                        if (ImageCache.isImageFile(file)) {
                            ImageUtil.loadImageWithFallback((Activity) this.context, file.getAbsolutePath(), messageShortcutViewHolder.imageView, split[0]);
                            messageShortcutViewHolder.nameView.setText(split[0]);
                        } else {
                            ImageUtil.loadImageWithFallback((Activity) this.context, null, messageShortcutViewHolder.imageView, split[0]);
                            messageShortcutViewHolder.nameView.setText(split[0]);
                        }
                    } else {
                        ImageUtil.loadImageWithFallback((Activity) this.context, null, messageShortcutViewHolder.imageView, split[0]);
                        messageShortcutViewHolder.nameView.setText(split[0]);
                    }
                }
            } else {
                ImageUtil.loadImageWithFallback((Activity) this.context, null, messageShortcutViewHolder.imageView, messageShortcutItem.profileImageData);
                messageShortcutViewHolder.nameView.setText(messageShortcutItem.profileImageData);
            }
        } else {
            // Name and image are set later by MessageShortcutBinder; until then a recycled holder
            // keeps its previous text and image.
            Executor.ex(new MessageContactNameResolver(this, messageShortcutItem, messageShortcutViewHolder));
        }
        // The badge shows only whether unreadCount is positive, not the count itself.
        if (messageShortcutItem.unreadCount > 0) {
            messageShortcutViewHolder.badgeView.setVisibility(View.VISIBLE);
        } else {
            messageShortcutViewHolder.badgeView.setVisibility(View.GONE);
        }
        // Unlike the calls list, the click listener is attached at bind time, so a tap works
        // before the name is resolved.
        messageShortcutViewHolder.itemView.setOnClickListener(new OpenChatClickListener(this, messageShortcutItem));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i2) {
        // Saved for image loading and for OpenChatClickListener; it is cast to Activity when
        // images are loaded.
        this.context = viewGroup.getContext();
        return new MessageShortcutViewHolder(LayoutInflater.from(this.context).inflate(R.layout.single_dashboard_shortcut_item, viewGroup, false));
    }
}
