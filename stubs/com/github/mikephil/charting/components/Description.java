package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's chart description (MPAndroidChart, not served). The only caller
 * turns the description off (passes null), so it carries nothing here.
 */
public class Description {
}
