/*
 * Shows a list of Level names in a RecyclerView, with the row layout chosen per instance.
 * AdvancedSearchFragment keeps one instance for the chosen path and one for the levels offered
 * next. Each bound row forwards taps, with its Level, to clickListener through a
 * LevelItemClickListener.
 */
package app.contact.advancedsearch;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kloudtalk.app.R;

import java.util.ArrayList;
import java.util.List;

import app.core.feature.contact.advancedsearch.organogram.Level;

import kotlin.jvm.internal.Intrinsics;

public final class LevelAdapter extends RecyclerView.Adapter {
    /**
     * Must be set before the first bind, since onBindViewHolder throws while it is null.
     */
    public LevelClickListener clickListener;
    public int layoutId;
    public List<? extends Level> items;

    public LevelAdapter(int layoutId) {
        this.layoutId = layoutId;
        // Starting with an empty list keeps getItemCount at 0 until setItems runs.
        ArrayList<Level> emptyItems = new ArrayList<>();
        this.items = emptyItems;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later edits to that list show after the next
     * notify. Every row is redrawn.
     */
    public final void setItems(List<? extends Level> data) {
        Intrinsics.checkNotNullParameter(data, "data");
        this.items = data;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LevelAdapter.LevelViewHolder levelHolder = (LevelAdapter.LevelViewHolder) holder;
        Intrinsics.checkNotNullParameter(levelHolder, "holder");
        Level item = this.items.get(position);
        LevelClickListener listener = this.clickListener;
        if (listener == null) {
            Intrinsics.throwUninitializedPropertyAccessException("clickListener");
            throw null;
        }
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(listener, "clickListener");
        levelHolder.labelView.setText(item.name);
        // A fresh listener on each bind keeps a recycled row from reporting the Level it showed
        // before.
        levelHolder.itemView.setOnClickListener(new LevelItemClickListener(listener, item));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(this.layoutId, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "from(parent.context)\n                        .inflate(layout, parent, false)");
        return new LevelAdapter.LevelViewHolder(view);
    }

    public static final class LevelViewHolder extends RecyclerView.ViewHolder {
        public TextView labelView;

        public LevelViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            // Each layout passed in must contain a TextView with id tvLevelName, or the null check
            // or the cast fails.
            View nameView = view.findViewById(R.id.tvLevelName);
            Intrinsics.checkNotNullExpressionValue(nameView, "itemView.findViewById(R.id.tvLevelName)");
            this.labelView = (TextView) nameView;
        }
    }
}
