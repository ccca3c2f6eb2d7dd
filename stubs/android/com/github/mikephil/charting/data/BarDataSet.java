/*
 * Stand-in for MPAndroidChart's BarDataSet: a bar series.
 */
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Stores the icon flag but draws nothing, unlike MPAndroidChart.
 */
public class BarDataSet extends DataSet<BarEntry> {
    private boolean drawIcons = true;

    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }

    public void setDrawIcons(boolean enabled) {
        drawIcons = enabled;
    }
}
