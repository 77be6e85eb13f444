/*
 * Wraps the data binding of one conference card so ConferenceListAdapter can fill its title,
 * subtitle, detail text and action button without view lookups.
 */
package com.elvalio.itelmobiledialer.conference;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.TextButtonCardBinding;

public final class ConferenceListViewHolder extends RecyclerView.ViewHolder {
    private final TextButtonCardBinding binding;

    public ConferenceListViewHolder(TextButtonCardBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public final TextButtonCardBinding getBinding() {
        return this.binding;
    }
}
