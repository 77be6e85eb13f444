/*
 * RecyclerView holder that only keeps its root view, for rows that need no child view lookups.
 */
package app.chat.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PlainViewHolder extends RecyclerView.ViewHolder {
    public final View rootView;

    public PlainViewHolder(View view) {
        super(view);
        this.rootView = view;
    }
}
