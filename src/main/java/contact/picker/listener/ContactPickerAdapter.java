/*
 * Binds paged ContactItem rows for the contact picker. onCreateViewHolder picks a row layout from
 * the ordinal of ThemeConfig.recentsType, RowHolder sorts the inflated binding into one of four
 * fields by its type, and onBindViewHolder fills whichever field is set, attaches a click listener
 * and sets the selection marker. Whether a contact counts as picked is read from the static state
 * of ContactSelectionManager, so every row reflects the same selection. The fragment hands in the
 * letter index view after construction.
 */
package contact.picker.listener;

import al.jamil.suvo.alphabetindex.AlphabetIndexView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.message.util.ThemeConfig;
import app.contact.list.ContactItem;
import app.contact.list.ContactItemMapper;
import app.contact.model.ContactListAdapter;
import app.ui.binding.SubscriberBinding;
import app.ui.binding.ContactPickerListSingleItemTeleportBinding;
import app.ui.binding.SubscriberItemLayoutBinding;
import app.ui.binding.UserCardBindingBase;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.contact.picker.ContactPickerActivity;

import java.util.HashMap;

/**
 * The rows of the contact picker, in the row layout of the theme. A row click picks the contact
 * (single select) or toggles it (multiple select) and marks it through updateSelectionView.
 */
public class ContactPickerAdapter extends PagedListAdapter<ContactItem, ContactPickerAdapter.RowHolder> {

    public final Context context;
    public final ContactPickerActivity.ContactSelectiontype selectionType;
    public final HashMap<String, Integer> sectionPositions = new HashMap<>();
    /**
     * Set by ContactPickerFragment from its own binding; nothing here assigns it.
     */
    public AlphabetIndexView indexView;

    /**
     * One row; only the binding of the theme's layout is set.
     */
    public static class RowHolder extends RecyclerView.ViewHolder {
        public SubscriberBinding firstLayout;
        public ContactPickerListSingleItemTeleportBinding secondLayout;
        public SubscriberItemLayoutBinding thirdLayout;
        public UserCardBindingBase fourthLayout;

        /**
         * At most one field is set; a binding of none of the four types leaves all of them null,
         * and onBindViewHolder then binds no data and no click listener to that row.
         */
        public RowHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            if (binding instanceof SubscriberBinding) {
                firstLayout = (SubscriberBinding) binding;
            } else if (binding instanceof ContactPickerListSingleItemTeleportBinding) {
                secondLayout = (ContactPickerListSingleItemTeleportBinding) binding;
            } else if (binding instanceof SubscriberItemLayoutBinding) {
                thirdLayout = (SubscriberItemLayoutBinding) binding;
            } else if (binding instanceof UserCardBindingBase) {
                fourthLayout = (UserCardBindingBase) binding;
            }
        }
    }

    public ContactPickerAdapter(Context context, ContactPickerActivity.ContactSelectiontype selectionType) {
        // Rows are compared with the diff callback of ContactListAdapter when a new paged list
        // arrives.
        super(ContactListAdapter.diffCallback);
        this.context = context;
        this.selectionType = selectionType;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout;
        // Example: ordinal 2 gives the amber layout; ordinals 0, 3, 4 and any other fall through
        // to the original layout.
        switch (ThemeConfig.recentsType.ordinal()) {
            case 1:
                layout = R.layout.contact_picker_list_single_item_vertex;
                break;
            case 2:
                layout = R.layout.contact_picker_list_single_item_amber;
                break;
            case 5:
                layout = R.layout.contact_picker_list_single_item_teleport;
                break;
            default:
                layout = R.layout.contact_picker_list_single_item_original;
                break;
        }
        // attachToParent is false because the RecyclerView adds the row view itself.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layout, parent, false);
        return new RowHolder(binding);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        ContactItem item = getItem(position);
        // A PagedList yields null for a placeholder not yet loaded; the row keeps its old content
        // until the item arrives and is bound again.
        if (item == null) {
            return;
        }
        // Gets the whole current list and the position, and runs before the item is handed to the
        // binding.
        ContactItemMapper.hideRepeatedHeader(getCurrentList(), position, item);
        if (holder.firstLayout != null) {
            holder.firstLayout.setSubscriber(item);
            holder.itemView.setOnClickListener(new SingleRowClickListener(this, item, holder));
            updateSelectionView(holder.firstLayout.actionIcon, item);
        } else if (holder.secondLayout != null) {
            holder.secondLayout.setSubscriber(item);
            holder.itemView.setOnClickListener(new SecondRowClickListener(this, item, holder));
            updateSelectionView(holder.secondLayout.indicatorImage, item);
        } else if (holder.thirdLayout != null) {
            holder.thirdLayout.setData(item);
            holder.itemView.setOnClickListener(new FourthRowClickListener(this, item, holder));
            updateSelectionView(holder.thirdLayout.indicatorImage, item);
        } else if (holder.fourthLayout != null) {
            holder.fourthLayout.setUser(item);
            holder.itemView.setOnClickListener(new ThirdRowClickListener(this, item, holder));
            updateSelectionView(holder.fourthLayout.badgeImage, item);
        }
    }

    /**
     * Shows the marker of a picked contact and hides it otherwise; single select shows none.
     */
    public final void updateSelectionView(View marker, ContactItem item) {
        if (marker == null) {
            return;
        }
        // Example: under multiple select a picked contact gives true and shows the marker; under
        // single select the result is false for every contact.
        boolean selected = selectionType == ContactPickerActivity.ContactSelectiontype.MULTIPLE_SELECT
                && ContactSelectionManager.isSelected(item);
        marker.setSelected(selected);
        // INVISIBLE rather than GONE keeps the marker's space, so row contents do not shift as
        // contacts are picked.
        marker.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
    }
}
