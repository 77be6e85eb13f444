/*
 * Keeps a shared-media tile's data binding so the adapter and the Glide callbacks can reach its
 * views.
 */
package app.contact.details;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.MediaItemBaseBinding;

public final class SharedMediaViewHolder extends RecyclerView.ViewHolder {
    public MediaItemBaseBinding binding;

    public SharedMediaViewHolder(MediaItemBaseBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
