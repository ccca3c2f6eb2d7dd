/*
 * Stand-in for MPAndroidChart's ValueFormatter: turns an axis or entry value into its text.
 */
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
    public abstract String getFormattedValue(float value);
}
