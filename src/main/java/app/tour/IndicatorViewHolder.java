/*
 * Holds the inflated binding of one page-indicator dot so TourIndicatorAdapter can switch its two
 * images without looking the views up again.
 */
package app.tour;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ImageActionsBinding;

import kotlin.jvm.internal.Intrinsics;

public final class IndicatorViewHolder extends RecyclerView.ViewHolder {
    public ImageActionsBinding binding;

    public IndicatorViewHolder(ImageActionsBinding imageActionsBinding) {
        super(imageActionsBinding.getRoot());
        Intrinsics.checkNotNullParameter(imageActionsBinding, "binding");
        this.binding = imageActionsBinding;
    }
}
