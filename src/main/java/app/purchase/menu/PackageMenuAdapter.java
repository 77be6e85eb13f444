/*
 * Builds the purchase screen's RecyclerView with two rows per group: a header at even position 2g
 * and its sub-item row at 2g+1. The sub-item row is either a collapsed empty row or a container
 * filled with one row per package plus an optional footer. The expanded list, parallel to the
 * positions, decides which one appears; MenuToggleListener flips it, and lastExpanded remembers
 * the last drawn state so that a change animates. With no groups, the list shows one description
 * row.
 */
package app.purchase.menu;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kloudtalk.app.R;

import app.bundle.net.BundlePackage;
import app.bundle.net.BundleSummary;

import java.util.ArrayList;

public class PackageMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * One object owned by the adapter, overwritten by PackageSelectListener with the package the
     * user confirms; its id then drives the payment request.
     */
    public BundlePackage selectedPackage;
    public ArrayList<Integer> colors;
    public Context context;
    /**
     * Indexed by adapter position with two entries per group: the header entry at 2g is added as
     * true, and the sub-item entry at 2g+1 is true only while that group is open.
     */
    public ArrayList<Boolean> expanded;
    public PurchaseFragment fragment;
    public ArrayList<BundleSummary> groups;
    /**
     * Same layout as expanded, holding the value last drawn at each position; a mismatch on bind
     * plays the slide-in animation once.
     */
    public ArrayList<Boolean> lastExpanded;
    /**
     * View id counter starting at 10000; each inflated package row takes the next value, so ids
     * stay unique across groups and rebinds.
     */
    public int nextViewId;

    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View view) {
            super(view);
        }
    }

    public class DescriptionViewHolder extends RecyclerView.ViewHolder {
        public DescriptionViewHolder(View view) {
            super(view);
            TextView descriptionView = (TextView) view.findViewById(R.id.empty_description);
        }
    }

    public class MenuViewHolder extends RecyclerView.ViewHolder {
        public PackageMenuAdapter adapter;
        public View dottedLine;
        public View container;
        public ImageView expandIcon;
        /**
         * Set by MenuToggleListener and only logged on bind; the icon and dotted line follow the
         * adapter's expanded list instead.
         */
        public boolean expanded;
        public TextView titleView;

        public MenuViewHolder(View view) {
            super(view);
            this.expanded = false;
            this.adapter = PackageMenuAdapter.this;
            this.titleView = (TextView) view.findViewById(R.id.textview_title);
            this.expandIcon = (ImageView) view.findViewById(R.id.imageViewExpand);
            this.container = view.findViewById(com.karumi.dexter.R.id.container);
            this.container.setOnClickListener(new MenuToggleListener(this));
            this.dottedLine = view.findViewById(R.id.view_dotted_line);
        }
    }

    /**
     * Expanded sub-item row (view type 2); on every bind its container is cleared and refilled
     * with package rows, a not-found view or a footer.
     */
    public class SubItemsViewHolder extends RecyclerView.ViewHolder {
        public PackageMenuAdapter adapter;
        public Context context;
        public ViewGroup container;

        public SubItemsViewHolder(View view, Context context) {
            super(view);
            this.adapter = PackageMenuAdapter.this;
            this.context = context;
            this.container = (ViewGroup) view.findViewById(com.karumi.dexter.R.id.container);
        }
    }

    public BundleSummary getGroup(int i) {
        return this.groups.get(i);
    }

    /**
     * groups is created empty, so expanded and lastExpanded stay empty until addGroup appends to
     * them.
     */
    public PackageMenuAdapter(Context context, PurchaseFragment purchaseFragment) {
        this.nextViewId = 10000;
        this.context = context;
        this.expanded = new ArrayList();
        this.lastExpanded = new ArrayList();
        this.colors = new ArrayList();
        this.colors.add(Integer.valueOf(R.color.appBlue));
        this.colors.add(Integer.valueOf(R.color.appGreen));
        this.groups = new ArrayList();
        this.fragment = purchaseFragment;
        for (int i = 0; i < this.groups.size(); i++) {
            this.expanded.add(Boolean.valueOf(true));
            this.expanded.add(Boolean.valueOf(false));
            this.lastExpanded.add(Boolean.valueOf(true));
            this.lastExpanded.add(Boolean.valueOf(false));
        }
        this.selectedPackage = new BundlePackage();
    }

    @Override
    public int getItemViewType(int i) {
        if (this.groups.size() == 0) {
            return 4;
        }
        if (i % 2 == 0) {
            return 3;
        }
        if (this.expanded.get(i).booleanValue()) {
            return 2;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Returning here means the placeholder row is not bound and the still-empty state lists
        // are never indexed.
        if (this.groups.size() == 0) {
            return;
        }
        if (i % 2 == 0) {
            MenuViewHolder menuViewHolder = (MenuViewHolder) viewHolder;
            StringBuilder stringBuilder = new StringBuilder("Binding menu Item: ");
            int groupPosition = i / 2;
            stringBuilder.append(groupPosition);
            stringBuilder.append(" Is Expanded Value: ");
            stringBuilder.append(menuViewHolder.expanded);
            Log.d("Abhi", stringBuilder.toString());
            // The header shows the group's value field; title is the key that MenuToggleListener
            // uses.
            menuViewHolder.titleView.setText(menuViewHolder.adapter.groups.get(groupPosition).value);
            // The group's open state lives at i + 1: when open, the row shows the minus icon and
            // hides the dotted line; when closed, it shows the plus icon and the line.
            if (menuViewHolder.adapter.expanded.get(i + 1).booleanValue()) {
                menuViewHolder.dottedLine.setVisibility(View.GONE);
                menuViewHolder.expandIcon.setImageResource(R.drawable.ic_remove);
            } else {
                menuViewHolder.dottedLine.setVisibility(View.VISIBLE);
                menuViewHolder.expandIcon.setImageResource(R.drawable.ic_add);
            }
        } else if (this.expanded.get(i).booleanValue()) {
            SubItemsViewHolder subItemsViewHolder = (SubItemsViewHolder) viewHolder;
            for (int i2 = 0; i2 < subItemsViewHolder.container.getChildCount(); i2++) {
                View childAt = subItemsViewHolder.container.getChildAt(i2);
                subItemsViewHolder.container.removeView(childAt);
            }
            // Each bind starts from an empty container, because a recycled holder may still hold
            // another group's rows.
            subItemsViewHolder.container.removeAllViews();
            int i3 = i / 2;
            StringBuilder stringBuilder2 = new StringBuilder("Position: ");
            stringBuilder2.append(i);
            stringBuilder2.append("GroupPosition: ");
            stringBuilder2.append(i3);
            stringBuilder2.append("ChilidViewCount: ");
            stringBuilder2.append(subItemsViewHolder.container.getChildCount());
            Log.d("Abhi", stringBuilder2.toString());
            // A group with no items gets only the not-found view and no footer.
            if (subItemsViewHolder.adapter.groups.get(i3).itemCount() == 0) {
                Log.d("Abhi", "Adding No Item Found Layout");
                View notFoundView = LayoutInflater.from(subItemsViewHolder.context).inflate(R.layout.item_not_found, subItemsViewHolder.container, false);
                subItemsViewHolder.container.addView(notFoundView);
            } else {
                // After the clear this is true whenever the group has items. Rows are added in
                // item order before any footer, so a row's child index equals its item index,
                // which the purchase flow relies on.
                if (subItemsViewHolder.container.getChildCount() == 0 && subItemsViewHolder.container.getChildCount() != subItemsViewHolder.adapter.groups.get(i3).itemCount()) {
                    for (int i4 = 0; i4 < subItemsViewHolder.adapter.groups.get(i3).itemCount(); i4++) {
                        BundlePackage bundlePackage = subItemsViewHolder.adapter.groups.get(i3).items.get(i4);
                        View inflate = LayoutInflater.from(subItemsViewHolder.context).inflate(R.layout.available_packages_package_item, subItemsViewHolder.container, false);
                        inflate.setId(subItemsViewHolder.adapter.nextViewId++);
                        ViewGroup viewGroup = (ViewGroup) inflate;
                        TextView textView = (TextView) inflate.findViewById(R.id.textview_title);
                        TextView textView2 = (TextView) inflate.findViewById(R.id.textview_valid_for);
                        Button button = (Button) inflate.findViewById(R.id.buttonPurchaseItem);
                        subItemsViewHolder.container.addView(inflate);
                        // Validity line, first match wins: group id "-1111" shows the package's
                        // own validity; type "4" (trimmed, any case) shows the lftme_validity
                        // string; a null or empty period shows nothing; otherwise it reads e.g.
                        // "Valid for 30 days".
                        if (bundlePackage.groupId.equalsIgnoreCase("-1111")) {
                            textView2.setText(bundlePackage.validity);
                        } else if (bundlePackage.packageType.trim().equalsIgnoreCase("4")) {
                            textView2.setText(subItemsViewHolder.adapter.fragment.getActivity().getString(R.string.lftme_validity));
                        } else if (bundlePackage.validityPeriod == null || bundlePackage.validityPeriod.length() == 0) {
                            textView2.setText("");
                        } else {
                            textView2.setText(new StringBuilder("Valid for ").append(bundlePackage.validityPeriod).append(" days").toString());
                        }
                        if (bundlePackage.activationDate != null && bundlePackage.activationDate.length() != 0) {
                            String deactivationDate = bundlePackage.deactivationDate;
                            if (deactivationDate != null) {
                                deactivationDate.length();
                            }
                        }
                        View.OnClickListener packageItemClickListener = new PackageItemClickListener(subItemsViewHolder, viewGroup, inflate, bundlePackage, textView, textView2, button);
                        button.setOnClickListener(packageItemClickListener);
                        textView.setText(bundlePackage.packageName);
                        // Price label: "$" and "4.99" give "$4.99"; without a symbol only the
                        // value shows.
                        if (TextUtils.isEmpty(bundlePackage.currencySymbol)) {
                            button.setText(bundlePackage.packageValue);
                        } else {
                            button.setText(new StringBuilder().append(bundlePackage.currencySymbol).append(bundlePackage.packageValue).toString());
                        }
                    }
                }
                StringBuilder stringBuilder3 = new StringBuilder();
                stringBuilder3.append(subItemsViewHolder.adapter.groups.get(i3).code);
                stringBuilder3.append("  ");
                stringBuilder3.append(subItemsViewHolder.adapter.groups.get(i3).date);
                Log.d("Abhi", stringBuilder3.toString());
                // The footer is added after all package rows when the group has a non-empty code
                // or date; code is the image source and date the subtitle, each used only when
                // present.
                if ((subItemsViewHolder.adapter.groups.get(i3).code != null && subItemsViewHolder.adapter.groups.get(i3).code.length() != 0) || (subItemsViewHolder.adapter.groups.get(i3).date != null && subItemsViewHolder.adapter.groups.get(i3).date.length() != 0)) {
                    Log.d("Abhi", "Adding footer");
                    View inflate2 = LayoutInflater.from(subItemsViewHolder.context).inflate(R.layout.package_group_footer, subItemsViewHolder.container, false);
                    TextView textView3 = (TextView) inflate2.findViewById(R.id.textview_subtitle);
                    ImageView imageView = (ImageView) inflate2.findViewById(R.id.imageView);
                    subItemsViewHolder.container.addView(inflate2);
                    if (!(subItemsViewHolder.adapter.groups.get(i3).code == null || subItemsViewHolder.adapter.groups.get(i3).code.length() == 0)) {
                        // Load the group image as a bitmap into the footer
                        com.bumptech.glide.RequestBuilder request = com.bumptech.glide.Glide.with(subItemsViewHolder.context).asBitmap().load(subItemsViewHolder.adapter.groups.get(i3).code);
                        // The load is asynchronous; PackageImageTarget sets the bitmap once Glide
                        // delivers it.
                        request.into(new PackageImageTarget(subItemsViewHolder, imageView));
                    }
                    if (!(subItemsViewHolder.adapter.groups.get(i3).date == null || subItemsViewHolder.adapter.groups.get(i3).date.length() == 0)) {
                        textView3.setText(subItemsViewHolder.adapter.groups.get(i3).date);
                    }
                }
            }
        }
        View itemView = viewHolder.itemView;
        // Elements come from Boolean.valueOf, which returns the shared TRUE and FALSE objects, so
        // != compares values. Opening row 3 sets expanded to true while lastExpanded still holds
        // false, so the row slides in and lastExpanded is synced; a later rebind without a change
        // does not animate.
        if (this.lastExpanded.get(i) != this.expanded.get(i)) {
            itemView.startAnimation(AnimationUtils.loadAnimation(this.context, android.R.anim.slide_in_left));
            this.lastExpanded.set(i, this.expanded.get(i));
        }
    }

    @Override
    public int getItemCount() {
        // One placeholder row when empty, otherwise two per group, e.g. three groups give six
        // positions.
        return this.groups.size() == 0 ? 1 : this.groups.size() * 2;
    }

    /**
     * Appends a group with a true header entry and a false (collapsed) sub-item entry in both
     * state lists, keeping their size at twice the group count. It does not notify the
     * RecyclerView, so the caller must redraw.
     */
    public void addGroup(BundleSummary bundleSummary) {
        Log.v("addGroup", bundleSummary.title);
        this.groups.add(bundleSummary);
        this.expanded.add(Boolean.valueOf(true));
        this.expanded.add(Boolean.valueOf(false));
        this.lastExpanded.add(Boolean.valueOf(true));
        this.lastExpanded.add(Boolean.valueOf(false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == 1) {
            return new EmptyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_empty_item, viewGroup, false));
        }
        if (i == 3) {
            return new MenuViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.available_packages_menu_item, viewGroup, false));
        }
        if (i == 4) {
            return new DescriptionViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_empty_description, viewGroup, false));
        }
        return new SubItemsViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.linear_layout_container, viewGroup, false), this.context);
    }
}
