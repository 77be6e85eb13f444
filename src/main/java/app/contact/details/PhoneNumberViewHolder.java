package app.contact.details;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ImageTextBinding2;

/**
 * Keeps the row binding so binding code can reach its views without lookups.
 */
public final class PhoneNumberViewHolder extends RecyclerView.ViewHolder {
    public ImageTextBinding2 binding;

    public PhoneNumberViewHolder(ImageTextBinding2 binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
