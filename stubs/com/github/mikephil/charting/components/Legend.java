package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's legend (MPAndroidChart, not served). The only caller turns the
 * legend off, and the stand-in chart draws none.
 */
public class Legend {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
