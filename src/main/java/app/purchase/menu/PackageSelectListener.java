/*
 * Runs when the user confirms a package purchase. With a network connection, it copies the chosen
 * package into the adapter's shared selectedPackage, reduces its id to a number and starts a
 * background subscription request for it. Without a connection, it shows a no-internet dialog. The
 * confirmation dialog is dismissed in both cases.
 */
package app.purchase.menu;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;

import com.kloudtalk.app.R;

import app.chat.media.AppUtils;
import app.util.NetUtils;
import app.bundle.net.BundlePackage;
import app.bundle.net.SubscriptionFetcher;

public final class PackageSelectListener implements DialogInterface.OnClickListener {
    public final PackageItemClickListener itemClickListener;
    /**
     * Child index of the package row found by PackageItemClickListener, used directly as the index
     * into the group's items.
     */
    public final int itemPosition;

    public PackageSelectListener(PackageItemClickListener itemClickListener, int itemPosition) {
        this.itemClickListener = itemClickListener;
        this.itemPosition = itemPosition;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        PackageItemClickListener packageItemClickListener = this.itemClickListener;
        int i2 = this.itemPosition;
        PackageMenuAdapter.SubItemsViewHolder subItemsViewHolder = packageItemClickListener.groupHolder;
        PackageMenuAdapter packageMenuAdapter = subItemsViewHolder.adapter;
        // The button argument is replaced by the group index: the holder is a sub-item row at an
        // odd position, so position 5 gives group 2.
        i = subItemsViewHolder.getAdapterPosition() / 2;
        if (NetUtils.isNetworkConnected(packageMenuAdapter.fragment.getActivity())) {
            StringBuilder stringBuilder = new StringBuilder("Selected Package MenuPosition: ");
            stringBuilder.append(i);
            stringBuilder.append(" ItemPosition: ");
            stringBuilder.append(i2);
            stringBuilder.append(" PackType: ");
            stringBuilder.append(packageMenuAdapter.groups.get(i).items.get(i2).packageType);
            Log.d("PurchaseFragment", stringBuilder.toString());
            BundlePackage item = packageMenuAdapter.groups.get(i).items.get(i2);
            // selectedPackage is one adapter-owned object overwritten field by field on each
            // purchase, so it holds the most recently confirmed package.
            BundlePackage selected = packageMenuAdapter.selectedPackage;
            selected.packageName = item.packageName;
            selected.packageId = item.packageId;
            selected.packageValue = item.packageValue;
            selected.groupId = item.groupId;
            selected.description = item.description;
            selected.allowance = item.allowance;
            selected.validityPeriod = item.validityPeriod;
            selected.groupName = item.groupName;
            selected.duration = item.duration;
            selected.currencySymbol = item.currencySymbol;
            selected.category = item.category;
            selected.duration = item.duration;
            selected.packageType = item.packageType;
            stringBuilder = new StringBuilder("Starting package payment for: ");
            stringBuilder.append(packageMenuAdapter.selectedPackage.packageId.replaceAll("[^0-9?!\\.]", ""));
            Log.d("PurchaseFragment", stringBuilder.toString());
            StringBuilder stringBuilder2 = new StringBuilder("Starting package payment for: ");
            stringBuilder2.append(packageMenuAdapter.selectedPackage.packageId.replaceAll("[^0-9?!\\.]", ""));
            Log.e("Purchase", stringBuilder2.toString());
            PurchaseFragment fragment = packageMenuAdapter.fragment;
            // Every character except digits, '?', '!' and '.' is removed, e.g. "PK-042" becomes
            // "042", which Integer.parseInt reads as 42; parseInt throws NumberFormatException
            // unless what remains is a plain whole number.
            String packageId = packageMenuAdapter.selectedPackage.packageId.replaceAll("[^0-9?!\\.]", "");
            Log.d("PurchaseFragment", "Requesting for gatewayType for package subscription" + packageId);
            // The fetcher replaces the fragment's currentRequest and runs on AsyncTask's thread
            // pool with request code 2 and the numeric package id.
            SubscriptionFetcher fetcher = fragment.currentRequest = new SubscriptionFetcher(fragment.getActivity(), null, fragment.accountId, fragment.sessionKey, null, PurchaseFragment.availablePackages, fragment, null);
            int parseInt = Integer.parseInt(packageId);
            fetcher.new RequestTask(null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[]{2, parseInt});
        } else {
            // When offline, only an error dialog is shown and selectedPackage is left unchanged.
            String string = packageMenuAdapter.fragment.getString(R.string.limited_connectivity);
            String string2 = packageMenuAdapter.fragment.getString(R.string.error_title_no_internet);
            androidx.appcompat.app.AlertDialog.Builder builder = AppUtils.createDialogBuilder(packageMenuAdapter.context);
            builder.setTitle(string2);
            builder.setMessage(string);
            builder.setPositiveButton(R.string.ok_button, ConnectivityErrorListener.INSTANCE);
            builder.show();
        }
        // Dismissed after either branch, so the confirmation dialog does not stay open.
        dialogInterface.dismiss();
    }
}
