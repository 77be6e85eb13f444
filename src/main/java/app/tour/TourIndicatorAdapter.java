/*
 * Draws a row of tour page dots: the adapter creates one item per page, and each bound item shows
 * its primary image if it is the current page and its secondary image otherwise. Nothing here
 * changes currentPage; it starts at 0, so the first dot stays highlighted until the field is
 * updated and the items are bound again.
 */
package app.tour;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.kloudtalk.app.R;

import androidx.databinding.DataBindingUtil;

import app.ui.binding.ImageActionsBinding;

import kotlin.jvm.internal.Intrinsics;

public final class TourIndicatorAdapter extends RecyclerView.Adapter<IndicatorViewHolder> {
    public int currentPage;
    public int pageCount;

    public TourIndicatorAdapter(int i) {
        this.pageCount = i;
    }

    @Override
    public int getItemCount() {
        // pageCount is fixed by the constructor; 0 gives an empty row.
        return this.pageCount;
    }

    @Override
    public void onBindViewHolder(IndicatorViewHolder indicatorViewHolder, int i) {
        Intrinsics.checkNotNullParameter(indicatorViewHolder, "holder");
        // Exactly one of the two images is visible per item; with currentPage 2, item 2 shows its
        // primary image and every other bound item shows its secondary one.
        if (i == this.currentPage) {
            indicatorViewHolder.binding.primaryImage.setVisibility(View.VISIBLE);
            indicatorViewHolder.binding.secondaryImage.setVisibility(View.GONE);
            return;
        }
        indicatorViewHolder.binding.primaryImage.setVisibility(View.GONE);
        indicatorViewHolder.binding.secondaryImage.setVisibility(View.VISIBLE);
    }

    @Override
    public IndicatorViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToParent is false because RecyclerView attaches the view itself.
        ImageActionsBinding imageActionsBinding = (ImageActionsBinding) DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.tour_page_indicator_single_item, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(imageActionsBinding, "binding");
        return new IndicatorViewHolder(imageActionsBinding);
    }
}
