/*
 * Binds a paged list of forward targets, contacts and groups, into profile rows that show a name,
 * a subtitle, a picture and a selection tick. A row with a null groupId is a contact. Any other
 * row is a group, whose name packs a display name and an image file name around a separator. The
 * context is captured in onCreateViewHolder and used in onBindViewHolder, so binding depends on a
 * holder having been created first. A tap hands the adapter, item, holder and position to
 * ForwardSelectListener, and the tick reads the shared ForwardSelection singleton.
 */
package app.chat.forward;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.fileAndMediaUtil.ImageUtil;

import h.c0.e.contacts.ContactCache;
import app.chat.media.AppUtils;
import app.imagecache.ImageCache;
import app.ui.binding.ProfileItemBindingBase;

import java.io.File;

public class ForwardAdapter extends PagedListAdapter<ForwardItem, RecyclerView.ViewHolder> {

    /**
     * Two items are the same item when groupId and number match; their contents are the same when
     * name matches as well. areItemsTheSame treats a null number as never the same item.
     */
    public static DiffUtil.ItemCallback<ForwardItem> diffCallback = new DiffUtil.ItemCallback<ForwardItem>() {
        @Override
        public boolean areContentsTheSame(@NonNull ForwardItem oldItem, @NonNull ForwardItem newItem) {
            return TextUtils.equals(oldItem.groupId, newItem.groupId) &&
                    oldItem.number.equals(newItem.number) &&
                    TextUtils.equals(oldItem.name, newItem.name);
        }

        @Override
        public boolean areItemsTheSame(@NonNull ForwardItem oldItem, @NonNull ForwardItem newItem) {
            return TextUtils.equals(oldItem.groupId, newItem.groupId) &&
                    oldItem.number != null && oldItem.number.equals(newItem.number);
        }
    };
    /**
     * Reassigned on every onCreateViewHolder from the parent view. Binding casts it to Activity
     * for image loading, so the cast throws ClassCastException if the list is hosted under a
     * context that is not an Activity.
     */
    public Context context;
    public ItemClickListener listener;

    public ForwardAdapter(ItemClickListener listener, boolean isGroup) {
        super(diffCallback);
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        final ForwardItem item = getItem(position);
        // getItem returns null for a placeholder that has not been paged in yet; such a row only
        // invalidates its root view.
        if (item != null) {
            if (item.groupId == null) { //it is a contact
                // A contact with no name falls back to its number for the fallback image text. The
                // branch below also writes the number back into item.name, so later binds see a
                // name.
                String caller_name = item.name == null ? item.number : item.name;

                if (item.name != null) {
                    holder.binding.subtitleText.setText(item.subtitle);
                } else {
                    holder.binding.subtitleText.setText(item.subtitle);
                    item.name = item.number;
                }
                holder.binding.nameText.setText(item.name);
                // Passes ImageUtil the profile image path derived from the number, plus the caller
                // name.
                ImageUtil.loadImageWithFallback((Activity) context, AppUtils.getProfileImagePath(item.number), holder.binding.profileImage, caller_name);
            } else { //group
                // The star is escaped because split takes a regex. For example,
                // "Team_:::*:::_pic.jpg" splits into "Team" and "pic.jpg". A name with no
                // separator gives a one-element array, which goes to the outer else.
                String[] nameAndOriginalFileName = item.name.split("_:::\\*:::_");
                if (nameAndOriginalFileName.length == 2 && !TextUtils.isEmpty(nameAndOriginalFileName[1])) {
                    String image_path = nameAndOriginalFileName[1];
                    if (image_path == null || "null".equals(image_path) || "".equals(image_path) || TextUtils.isEmpty(image_path)) {
                        ImageUtil.loadImageWithFallback((Activity) context, null, holder.binding.profileImage, nameAndOriginalFileName[0]);
                    } else {
                        // The image name is resolved inside the ImageCache media directory. Only a
                        // file that ImageCache.isImageFile accepts is loaded; otherwise null is
                        // passed.
                        File nameAndOriginalFile = new File(ImageCache.getMediaDirectory(), image_path);
                        if (ImageCache.isImageFile(nameAndOriginalFile)) {
                            ImageUtil.loadImageWithFallback((Activity) context, nameAndOriginalFile.getAbsolutePath(), holder.binding.profileImage, nameAndOriginalFileName[0]);
                        } else {
                            ImageUtil.loadImageWithFallback((Activity) context, null, holder.binding.profileImage, nameAndOriginalFileName[0]);
                        }
                        holder.binding.nameText.setText(nameAndOriginalFileName[0]);
                    }

                } else {
                    ImageUtil.loadImageWithFallback((Activity) context, null, holder.binding.profileImage, nameAndOriginalFileName[0]);
                }
                // A display name cached for this groupId overrides the name part set above; an
                // empty or missing entry falls back to the name part.
                String group_name = ContactCache.displayNames.get(item.groupId);
                if (TextUtils.isEmpty(group_name)) {
                    holder.binding.nameText.setText(nameAndOriginalFileName[0]);
                } else {
                    holder.binding.nameText.setText(group_name);
                }
                holder.binding.subtitleText.setText(context.getString(R.string.group_chat));


            }
            // A new listener is built on each bind so that it carries this row's item, holder and
            // position.
            holder.binding.itemLayout.setOnClickListener(new ForwardSelectListener(this, item, holder, position));
            // Visibility is set in both branches because a recycled holder keeps the previous
            // row's tick otherwise.
            if (ForwardSelection.instance.isSelected(item)) {
                holder.binding.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.binding.selectedIcon.setVisibility(View.GONE);
            }
        } else {
            holder.binding.getRoot().invalidate();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stores the parent's context for binding and inflates the row from the
        // message_forward_single_item_view layout.
        context = parent.getContext();
        ProfileItemBindingBase binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.message_forward_single_item_view, parent, false);
        return new ItemViewHolder(binding);
    }

    /**
     * Keeps the data binding so binding code can reach the row's views without findViewById.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ProfileItemBindingBase binding;

        public ItemViewHolder(ProfileItemBindingBase binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
