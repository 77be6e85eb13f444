/*
 * Keeps one phone number row's data binding and gives its root view to RecyclerView, so
 * PhoneNumberAdapter can reach the row's child views.
 */
package app.contact.details;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.PbxContactDetailsSingleNumberKloudTalkBinding;

public final class PhoneNumberViewHolder extends RecyclerView.ViewHolder {
    public PbxContactDetailsSingleNumberKloudTalkBinding binding;

    public PhoneNumberViewHolder(PbxContactDetailsSingleNumberKloudTalkBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
