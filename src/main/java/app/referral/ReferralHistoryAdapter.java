/*
 * RecyclerView adapter for referral history rows. Each row is inflated from
 * refer_history_single_item with data binding. Binding a row hands the item to
 * ReferralNameResolver on Executor, which looks up the display name and posts ReferralItemBinder
 * to fill the views. That binder checks that items still holds the same object at the holder's
 * position, so a row is filled only if its item has not moved.
 */
package app.referral;

import androidx.databinding.DataBindingUtil;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.Executor;

import app.ui.binding.TransactionItemBaseBinding;

import java.util.List;

public class ReferralHistoryAdapter extends RecyclerView.Adapter {

    public List<ReferralHistoryItem> items;

    public ReferralHistoryAdapter(List<ReferralHistoryItem> newItems) {
        // The caller's list is kept as is, not copied, so later changes to it must be followed by
        // the matching notify call.
        items = newItems;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ReferralViewHolder extends RecyclerView.ViewHolder {
        public ReferralViewHolder(TransactionItemBaseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public TransactionItemBaseBinding binding;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TransactionItemBaseBinding binding = (TransactionItemBaseBinding) DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), R.layout.refer_history_single_item,
                parent, false
        );

        return new ReferralViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only ReferralViewHolder.
        final ReferralViewHolder referralViewHolder = (ReferralViewHolder) holder;
        final Context context = referralViewHolder.itemView.getContext();
        final ReferralHistoryItem item = items.get(position);

        Executor.ex(new ReferralNameResolver(this, item, referralViewHolder, context));
    }
}
