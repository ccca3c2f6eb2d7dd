/*
 * Stand-in for MPAndroidChart's BarData: the bar sets, their bar width and their grouping.
 */
package com.github.mikephil.charting.data;

public class BarData extends ChartData<BarDataSet> {
    private float barWidth = 0.85f;

    public BarData(BarDataSet... dataSets) {
        super(dataSets);
    }

    public float getBarWidth() {
        return barWidth;
    }

    public void setBarWidth(float width) {
        barWidth = width;
    }

    /**
     * Puts the i-th bar of every set side by side in group i: each group is groupSpace plus one
     * (barWidth + barSpace) per set wide, group 0 starts at fromX, and each bar's x becomes its centre.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        int groups = 0;
        for (BarDataSet set : getDataSets()) groups = Math.max(groups, set.getEntryCount());
        float groupWidth = groupSpace + getDataSets().size() * (barWidth + barSpace);
        for (int i = 0; i < groups; i++) {
            float x = fromX + i * groupWidth + groupSpace / 2f;
            for (BarDataSet set : getDataSets()) {
                BarEntry bar = set.getEntryForIndex(i);
                if (bar != null) bar.setX(x + barSpace / 2f + barWidth / 2f);
                x += barWidth + barSpace;
            }
        }
    }
}
