/*
 * Backs the subscribed-packages RecyclerView with two kinds of row: one empty-state row when the
 * list has no items, otherwise one package row per item. getItemCount, getItemViewType and
 * onBindViewHolder each test whether the list is empty, so the list must change only together with
 * notifyDataSetChanged. Package rows show the name, the validity period, a description, a balance
 * line that depends on packageType, and two images toggled by MessagingConfig flags.
 */
package app.purchase.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.fileAndMediaUtil.ImageUtil;

import app.chat.message.util.ChatMessageUtils;
import app.chat.message.util.MessagingConfig;
import app.bundle.net.BundlePackage;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class SubscribedPackageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * True while a fetch is running; it only changes which text the empty row shows.
     */
    public boolean showEmptyLoading = false;
    /**
     * Held by reference, so the owner's changes appear after notifyDataSetChanged.
     */
    public ArrayList<BundlePackage> packages;

    public SubscribedPackageAdapter(Context context, ArrayList<BundlePackage> packages) {
        this.packages = packages;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 gets the empty-state layout; every other type gets the package layout.
        if(viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_empty_description, parent, false);
            return new EmptyViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.subscribed_package_item, parent, false);
            return new PackageViewHolder(v);
        }

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int i) {
        // Tests the list size, not the holder's type. The two agree only while the list is
        // unchanged since the last count, and the casts below rely on that.
        if(packages.size() == 0) {
            EmptyViewHolder viewHolder = (EmptyViewHolder) holder;

            // showing "no item found" or "loading data"
            if(showEmptyLoading) {
                viewHolder.emptyDescriptionView.setText(R.string.loading_data);
            } else {
                viewHolder.emptyDescriptionView.setText("No item Found");
            }
            return;
        }

        PackageViewHolder viewHolder = (PackageViewHolder) holder;
        // Getting current package object from packages list
        BundlePackage currentPackage = packages.get(i);

        // The title is left as it is when the name is null or empty.
        if (currentPackage.packageName != null && currentPackage.packageName.length() != 0) {
            viewHolder.titleView.setText(currentPackage.packageName);
        }

        // Both dates must be present. Each is an epoch-millisecond string parsed with
        // Long.parseLong, which throws on non-numeric text, then shown as dd MMM, yyyy with
        // English month names in the default time zone.
        if (currentPackage.activationDate != null && currentPackage.activationDate.length() != 0) {
            if (currentPackage.deactivationDate != null && currentPackage.deactivationDate.length() != 0) {
                viewHolder.validityView.setText(ChatMessageUtils.getResourceString(R.string.valid_for) + "(" +
                        new SimpleDateFormat("dd MMM, yyyy", Locale.ENGLISH).format(new Date(Long.parseLong(currentPackage.activationDate))) + " "
                        + ChatMessageUtils.getResourceString(R.string.to) + " " +
                        new SimpleDateFormat("dd MMM, yyyy", Locale.ENGLISH).format(new Date(Long.parseLong(currentPackage.deactivationDate))) + ")");
            }
        }
        String desc = currentPackage.subtitle;
        // isEmpty covers both null and the empty string, and either one hides the description
        // view.
        if (TextUtils.isEmpty(desc)) {
            viewHolder.descriptionView.setVisibility(View.GONE);
        } else {
            viewHolder.descriptionView.setVisibility(View.VISIBLE);
            viewHolder.descriptionView.setText(desc);
        }

        // packageType must be non-null; it is trimmed and compared ignoring case, so " 1 " counts
        // as type 1.
        if(currentPackage.packageType.trim().equalsIgnoreCase("1")) {
            if(currentPackage.unusedBalance!=null && currentPackage.unusedBalance.length()!=0) {
                // The pattern ##.## keeps at most two decimals and drops trailing zeros, so
                // 3.14159 shows as 3.14 and 5.00 as 5; parseDouble throws on non-numeric text.
                viewHolder.minutesLeftView.setText(ChatMessageUtils.getResourceString(R.string.credit_left) + " " + new DecimalFormat("##.##").format(Double.parseDouble(currentPackage.unusedBalance)));
            }
        } else if(currentPackage.packageType.trim().equalsIgnoreCase("3")) {
            viewHolder.minutesLeftView.setText(ChatMessageUtils.getResourceString(R.string.unlimited));
        } else {
            if (currentPackage.unusedMin != null && currentPackage.unusedMin.length() != 0) {
                // Strips every non-digit, so "120 mins" becomes 120 and "1.5" becomes 15.
                viewHolder.minutesLeftView.setText(ChatMessageUtils.getResourceString(R.string.minutes_left) + " " + currentPackage.unusedMin.replaceAll("\\D+", ""));
            } else {
                // Set to empty so that a reused row does not keep the minutes of the package it
                // showed before.
                viewHolder.minutesLeftView.setText("");
            }
        }

        if (MessagingConfig.showStaticIcon) {
            viewHolder.staticIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.staticIcon.setVisibility(View.GONE);
        }

        if (MessagingConfig.showPackageImage) {
            viewHolder.packageImage.setVisibility(View.VISIBLE);
            // Loads the thumbnail into the view and passes R.drawable.ic_logo along with it.
            ImageUtil.loadImage(currentPackage.thumbnail, viewHolder.packageImage, R.drawable.ic_logo);
        } else {
            viewHolder.packageImage.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row so that the empty-state row appears: 0 packages give
        // 1 row, 3 give 3.
        if(packages.size() == 0) {
            return 1;
        }
        return packages.size();
    }

    @Override
    public int getItemViewType(int position) {
        if(packages.size() == 0) {
            return 1;
        }
        return 2;
    }

    /**
     * Looks up its six views once, when the row is created, so binding only sets their content.
     */
    public class PackageViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView validityView;
        public TextView minutesLeftView;
        public ImageView packageImage;
        public View staticIcon;
        public TextView descriptionView;

        public PackageViewHolder(View view) {
            super(view);

            titleView = view.findViewById(R.id.textview_title);
            validityView = view.findViewById(R.id.textview_validity);
            minutesLeftView = view.findViewById(R.id.textview_minutes_left);
            descriptionView = view.findViewById(R.id.tvDescription);
            packageImage = view.findViewById(R.id.ivPackageImage);
            staticIcon = view.findViewById(R.id.ivStaticIcon);
        }
    }

    /**
     * Holds the single text view of the empty-state row.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public TextView emptyDescriptionView;

        public EmptyViewHolder(View view) {
            super(view);
            emptyDescriptionView = (TextView) view.findViewById(R.id.empty_description);
        }
    }
}
