/*
 * Backs a list of NumberEntry rows with data-bound item layouts. Each new row gets a
 * NumberViewHolder stored in the view's tag, so a recycled row reuses its binding and callback,
 * and getView only rebinds the item for the requested position.
 */
package app.contact.details;

import androidx.databinding.DataBindingUtil;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.kloudtalk.app.R;

import app.ui.binding.ItemActionBaseBinding;

import java.util.List;

public class NumberListAdapter extends ArrayAdapter<NumberEntry> {

    /**
     * Holds one row's binding and the CallActionContext built for it.
     */
    public class NumberViewHolder {
        public ItemActionBaseBinding binding;
        public ContactViewCallback callback;
        /**
         * Points to the enclosing adapter, so code reached from a holder can get back to it.
         */
        public final NumberListAdapter owner = NumberListAdapter.this;

        public NumberViewHolder(ItemActionBaseBinding itemBinding) {
            // One callback per holder, reused for every item that row shows.
            callback = new CallActionContext(this);
            binding = itemBinding;
        }
    }

    public Context context;
    /**
     * Both fields hold the same Context passed to the constructor.
     */
    public Context activity;

    public NumberListAdapter(Context context, int resource, List<NumberEntry> objects) {
        super(context, resource, objects);
        this.context = context;
        this.activity = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NumberViewHolder holder;

        // Only a row with no recycled view is inflated, with attachToRoot false so the parent list
        // attaches it itself.
        if (convertView == null) {
            ItemActionBaseBinding binding = (ItemActionBaseBinding) DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()),
                    R.layout.contact_details_number_list_single_item,
                    parent, false);

            holder = new NumberViewHolder(binding);
            convertView = binding.getRoot();
            // The tag carries the holder back when this view is recycled for another position.
            convertView.setTag(holder);
        } else {
            holder = (NumberViewHolder) convertView.getTag();
        }

        NumberEntry numberEntry = getItem(position);

        // Item and callback are set again on every call, because a recycled row may still show
        // another position's entry.
        holder.binding.setItem(numberEntry);
        holder.binding.setCallState(holder.callback);

        return convertView;
    }
}
