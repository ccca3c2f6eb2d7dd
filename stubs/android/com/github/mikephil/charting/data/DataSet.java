/*
 * Stand-in for MPAndroidChart's DataSet: a labelled series of entries with its colours and value
 * settings.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;
import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<E extends Entry> {
    private final List<E> entries;
    private final String label;
    private final List<Integer> colors = new ArrayList<>();
    private boolean drawValues = true;
    private float valueTextSize = 17f;
    private int valueTextColor = 0xff000000;
    private ValueFormatter valueFormatter;

    public DataSet(List<E> entries, String label) {
        this.entries = entries;
        this.label = label;
        colors.add(0xff8ceaff);
    }

    public String getLabel() {
        return label;
    }

    public int getEntryCount() {
        return entries.size();
    }

    /** The entry at this position, or null past the ends. */
    public E getEntryForIndex(int index) {
        // Out of range gives null here; MPAndroidChart's list lookup throws.
        return index >= 0 && index < entries.size() ? entries.get(index) : null;
    }

    /** The entries whose x is this value. */
    public List<E> getEntriesForXValue(float xValue) {
        List<E> found = new ArrayList<>();
        // Scans every entry, in any order; MPAndroidChart binary-searches entries it expects
        // sorted by x.
        for (E e : entries) if (e.getX() == xValue) found.add(e);
        return found;
    }

    /** The first colour. */
    public int getColor() {
        return colors.get(0);
    }

    public void setColor(int color) {
        setColors(color);
    }

    public void setColors(int... colors) {
        this.colors.clear();
        for (int c : colors) this.colors.add(c);
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueTextSize(float size) {
        // Kept as given; MPAndroidChart converts dp to pixels.
        valueTextSize = size;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }
}
