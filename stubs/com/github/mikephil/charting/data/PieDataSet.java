package com.github.mikephil.charting.data;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart's pie data set (MPAndroidChart, not served): the slices and their
 * colours, used in turn.
 */
public class PieDataSet {
    private final List<PieEntry> entries;
    private final List<Integer> colors = new ArrayList<>();

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : entries;
    }

    public List<PieEntry> getEntries() {
        return entries;
    }

    /** The colours, given as colour resource ids that the context resolves. */
    public void setColors(int[] colorResourceIds, Context context) {
        colors.clear();
        for (int id : colorResourceIds) {
            colors.add(context.getResources().getColor(id, context.getTheme()));
        }
    }

    public int getColor(int index) {
        return colors.isEmpty() ? 0xFF8C9EFF : colors.get(index % colors.size());
    }
}
