/*
 * Connects one row's view click to a LevelClickListener and passes the Level that row was bound
 * to. LevelAdapter creates a new one on every bind, so both fields hold only for that binding.
 */
package app.contact.advancedsearch;

import android.view.View;

import app.core.feature.contact.advancedsearch.organogram.Level;

import kotlin.jvm.internal.Intrinsics;

public final class LevelItemClickListener implements View.OnClickListener {
    public final LevelClickListener listener;
    public final Level item;

    public LevelItemClickListener(LevelClickListener listener, Level item) {
        this.listener = listener;
        this.item = item;
    }

    @Override
    public final void onClick(View it) {
        LevelClickListener clickListener = this.listener;

        Intrinsics.checkNotNullParameter(clickListener, "$clickListener");
        Intrinsics.checkNotNullParameter(item, "$item");
        clickListener.onLevelClick(item);
    }
}
