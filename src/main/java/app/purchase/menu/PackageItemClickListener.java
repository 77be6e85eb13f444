/*
 * Handles the purchase button of one package row inside an open group. It finds the row's index
 * among its container's children and checks the session balance against the package price. If the
 * balance is enough, it shows a confirmation dialog whose OK button passes the index to
 * PackageSelectListener; otherwise it shows an insufficient-balance error.
 */
package app.purchase.menu;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.kloudtalk.app.R;

import app.chat.media.AppUtils;
import h.c0.e.contacts.UserSession;
import app.bundle.net.BundlePackage;

public class PackageItemClickListener implements View.OnClickListener {
    public final PackageMenuAdapter.SubItemsViewHolder groupHolder;
    public final ViewGroup container;
    public final View itemView;
    public final BundlePackage packageItem;
    public final TextView titleView;
    public final TextView validityView;
    public final Button purchaseButton;

    /**
     * In the adapter's binding, container and itemView are the same inflated package row; the
     * title, validity and button views are read only at click time.
     */
    public PackageItemClickListener(PackageMenuAdapter.SubItemsViewHolder outerThis,
                             ViewGroup container,
                             View itemView,
                             BundlePackage packageItem,
                             TextView titleView,
                             TextView validityView,
                             Button purchaseButton) {
        groupHolder = outerThis;
        this.container = container;
        this.itemView = itemView;
        this.packageItem = packageItem;
        this.titleView = titleView;
        this.validityView = validityView;
        this.purchaseButton = purchaseButton;
    }

    @Override
    public void onClick(View v) {
        // The row's parent is the holder's LinearLayout, and matching ids (unique through
        // nextViewId) gives the row's child index. That index equals its item index because
        // package rows are added first and in item order; it stays -1 if no child matches.
        ViewGroup parentLayout = (ViewGroup) container.getParent();
        Log.d("PurchaseFragment", "Parent Size: " + parentLayout.getChildCount());
        int i = 0;
        int index = -1;
        while (i < parentLayout.getChildCount()) {
            Log.d("PurchaseFragment", "Item: " + parentLayout.getChildAt(i).getId());
            if (parentLayout.getChildAt(i).getId() == itemView.getId()) {
                index = i;
                break;
            }
            i++;
        }
        // Both strings are parsed as doubles, and the package is affordable when the balance is at
        // least the price, e.g. a balance of 10.00 against 9.99 leads to the confirmation.
        if (Double.parseDouble(UserSession.getBalance()) >= Double.parseDouble(packageItem.packageValue)) {
            // The message repeats what the row shows (name, validity line and price label) and is
            // inserted into the purchase_package_description format string.
            String dialogMessage = titleView.getText().toString()
                    + "\n" + validityView.getText().toString()
                    + "\nPrice : " + purchaseButton.getText().toString();
            String string = String.format(groupHolder.context.getResources().getString(
                    R.string.purchase_package_description), dialogMessage);
            AppUtils.createDialogBuilder(this.groupHolder.context)
                    .setTitle(R.string.purchase_package)
                    .setMessage(string)
                    .setPositiveButton(R.string.ok, new PackageSelectListener(this, index))
                    .setNegativeButton(R.string.cancel, CancelDialogListener.INSTANCE)
                    .show();
        } else {
            // The error dialog is shown only when the adapter still has a context.
            Context context = groupHolder.adapter.context;
            if (context != null) {
                AppUtils.createDialogBuilder(context)
                        .setTitle("Error")
                        .setMessage("You do not have sufficient balance to purchase this package")
                        .setPositiveButton(R.string.ok_button, BalanceErrorListener.INSTANCE)
                        .create()
                        .show();
            }
        }
    }
}
