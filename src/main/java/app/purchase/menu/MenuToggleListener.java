/*
 * Handles taps on a package group header and makes the groups behave as an accordion. Header rows
 * sit at even adapter positions, each followed by its sub-item row, so a header at position p owns
 * the adapter's expanded entry p+1 and group p/2. Opening one group closes all the others. The
 * first opening of a group either fills it with a fixed price list or starts a background fetch.
 * In every case the list is then redrawn and the header scrolled to the top.
 */
package app.purchase.menu;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.kloudtalk.app.R;

import app.bundle.net.BundlePackage;
import app.bundle.net.SubscriptionFetcher;

public final class MenuToggleListener implements View.OnClickListener {
    /**
     * The header row this listener belongs to; its position is read at click time, so a recycled
     * holder acts on the row it currently shows.
     */
    public final PackageMenuAdapter.MenuViewHolder holder;

    public MenuToggleListener(PackageMenuAdapter.MenuViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        PackageMenuAdapter.MenuViewHolder holder = this.holder;
        Log.d("Abhi", " Position Clicked: " + holder.getAdapterPosition());
        int adapterPosition = holder.getAdapterPosition();
        Log.d("Abhi", "menu Position Clicked: " + adapterPosition);
        // Group index, e.g. a header at position 4 belongs to group 2 and its sub-item row is
        // position 5.
        int i = adapterPosition / 2;
        PurchaseFragment purchaseFragment;
        // The sub-item row is already open, so close it; the adapter's expanded list, not the
        // holder's own flag, decides what the next bind draws.
        if (holder.adapter.expanded.get(holder.getAdapterPosition() + 1).booleanValue()) {
            Log.d("Abhi", "menu minimizing");
            holder.expanded = false;
            holder.expandIcon.setImageResource(R.drawable.ic_add);
            holder.adapter.expanded.set(holder.getAdapterPosition() + 1, Boolean.valueOf(false));
        } else {
            Log.d("Abhi", "menu expanding");
            holder.expanded = true;
            holder.expandIcon.setImageResource(R.drawable.ic_remove);
            int i2 = 0;
            // Collapse every other expanded sub-item row
            while (i2 < holder.adapter.expanded.size()) {
                // Only odd indices are sub-item rows; even entries belong to headers and are left
                // alone.
                if (i2 != holder.getAdapterPosition() + 1 && i2 % 2 == 1) {
                    holder.adapter.expanded.set(i2, Boolean.valueOf(false));
                }
                i2++;
            }
            holder.adapter.expanded.set(holder.getAdapterPosition() + 1, Boolean.valueOf(true));
            // Groups already marked selected are only reopened; the fixed-list branch sets
            // selected, so its four items are added just once.
            if (!holder.adapter.groups.get(i).selected) {
                if (holder.adapter.groups.get(i).title.equalsIgnoreCase("-1111")) {
                    PackageMenuAdapter packageMenuAdapter = holder.adapter;
                    String[] labels = new String[]{"US $ 4.99", "US $ 9.99", "US $ 19.99", "US $ 100"};
                    String[] prices = new String[]{"4.99", "9.99", "19.99", "100"};
                    for (int i3 = 0; i3 < 4; i3++) {
                        // Builds each package from the matching labels and prices entries, e.g.
                        // "US $ 4.99" with "4.99", and renames the group's displayed value.
                        packageMenuAdapter.groups.get(i).items.add(new BundlePackage("0", labels[i3], "", prices[i3], "", "", "", "", "", "", packageMenuAdapter.context.getString(R.string.lftme_validity), "", "-1111", "Global Calling Credits", "$", "4"));
                        packageMenuAdapter.groups.get(i).value = "Global Calling Credits";
                        packageMenuAdapter.groups.get(i).selected = true;
                    }
                } else {
                    // For other groups, a SubscriptionFetcher keyed by the group title replaces
                    // the fragment's currentRequest and runs on AsyncTask's thread pool with
                    // request code 6, off the main thread.
                    PurchaseFragment purchaseFragment2 = holder.adapter.fragment;
                    String str = String.valueOf(purchaseFragment2.adapter.groups.get(i).title);
                    Log.d("PurchaseFragment", "Getting Packages for group " + str);
                    SubscriptionFetcher fetcher = purchaseFragment2.currentRequest = new SubscriptionFetcher(purchaseFragment2.getActivity(), null, purchaseFragment2.accountId, purchaseFragment2.sessionKey, null, PurchaseFragment.availablePackages, purchaseFragment2, str);
                    fetcher.new RequestTask(null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[]{6});
                }
            }
        }
        // Redraws all rows so every toggled sub-item row rebinds, then scrolls the header to the
        // top of the list at offset 0.
        purchaseFragment = holder.adapter.fragment;
        int adapterPosition2 = holder.getAdapterPosition();
        purchaseFragment.adapter.notifyDataSetChanged();
        purchaseFragment.layoutManager.scrollToPositionWithOffset(adapterPosition2, 0);
    }
}
