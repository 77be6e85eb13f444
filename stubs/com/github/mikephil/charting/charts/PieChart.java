/*
 * Draws a pie as a ring. onDraw takes the radius from the padded area and shows the no-data text
 * if there is no data. Otherwise drawSlices strokes each slice as an arc on a ring halfway between
 * the hole and the outer edge, starting at 270 degrees. A translucent band and the centre text go
 * on top. animateXY moves phase from 0 to 1, and phase scales every sweep.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's pie chart (com.github.PhilJay:MPAndroidChart, not served): a
 * small view that draws the data set's slices as a ring around a hole, in the set's colours,
 * with the centre text in the hole and, when the data asks for it, each slice's value; without
 * data it shows the no-data text.
 */
public class PieChart extends View {
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * This legend is never drawn in this stub, while MPAndroidChart draws a legend beside the
     * chart when it is enabled.
     */
    private final Legend legend = new Legend();
    private PieData data;
    private boolean usePercentValues;
    private CharSequence centerText = "";
    private String noDataText = "";
    private float centerTextRadiusPercent = 100f;
    private float holeRadiusPercent = 50f;
    private float transparentCircleRadiusPercent = 55f;
    private int transparentCircleColor = Color.WHITE;
    private float phase = 1f;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        slicePaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.LEFT);
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    /** Entries here carry no labels, so there is nothing to draw either way. */
    public void setDrawEntryLabels(boolean enabled) {
    }

    /**
     * This stub ignores the description, unlike MPAndroidChart, which keeps it and draws its text
     * on the chart.
     */
    public void setDescription(Description description) {
    }

    /** Shown in place of the chart while it has no data. */
    public void setNoDataText(String text) {
        noDataText = text == null ? "" : text;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }

    public void setCenterTextRadiusPercent(float percent) {
        centerTextRadiusPercent = percent;
    }

    public void setHoleRadius(float percent) {
        holeRadiusPercent = percent;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadiusPercent = percent;
    }

    /** Sweeps the slices in over the longer of the two durations. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(Math.max(durationMillisX, durationMillisY));
        animator.addUpdateListener(animation -> {
            phase = (Float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        if (radius <= 0) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        if (data == null) {
            canvas.drawText(noDataText, cx - textPaint.measureText(noDataText) / 2f, cy, textPaint);
            return;
        }
        float hole = radius * holeRadiusPercent / 100f;
        if (data.getDataSet() != null) {
            drawSlices(canvas, data.getDataSet(), cx, cy, radius, hole);
        }
        float transparent = radius * transparentCircleRadiusPercent / 100f;
        if (transparent > hole) {
            circlePaint.setStyle(Paint.Style.STROKE);
            circlePaint.setStrokeWidth(transparent - hole);
            circlePaint.setColor(Color.argb(100, Color.red(transparentCircleColor), Color.green(transparentCircleColor), Color.blue(transparentCircleColor)));
            canvas.drawCircle(cx, cy, (transparent + hole) / 2f, circlePaint);
        }
        if (centerText.length() > 0 && hole > 0) {
            int width = Math.max(1, (int) (2 * hole * centerTextRadiusPercent / 100f));
            StaticLayout layout = StaticLayout.Builder.obtain(centerText, 0, centerText.length(), textPaint, width)
                    .setAlignment(Layout.Alignment.ALIGN_CENTER).build();
            canvas.save();
            canvas.translate(cx - width / 2f, cy - layout.getHeight() / 2f);
            layout.draw(canvas);
            canvas.restore();
        }
    }

    private void drawSlices(Canvas canvas, PieDataSet set, float cx, float cy, float radius, float hole) {
        List<PieEntry> entries = set.getEntries();
        float total = 0f;
        for (PieEntry entry : entries) {
            total += Math.max(0f, entry.getValue());
        }
        if (total <= 0f) {
            return;
        }
        float ring = (radius + hole) / 2f;
        slicePaint.setStrokeWidth(radius - hole);
        bounds.set(cx - ring, cy - ring, cx + ring, cy + ring);
        float start = 270f;
        for (int i = 0; i < entries.size(); i++) {
            float value = Math.max(0f, entries.get(i).getValue());
            float sweep = 360f * value / total * phase;
            slicePaint.setColor(set.getColor(i));
            canvas.drawArc(bounds, start, sweep, false, slicePaint);
            if (data.isDrawValuesEnabled() && value > 0f) {
                double middle = Math.toRadians(start + sweep / 2f);
                String text = usePercentValues ? String.format("%.1f %%", 100f * value / total) : String.valueOf(value);
                canvas.drawText(text, cx + (float) (ring * Math.cos(middle)) - textPaint.measureText(text) / 2f,
                        cy + (float) (ring * Math.sin(middle)), textPaint);
            }
            start += sweep;
        }
    }
}
