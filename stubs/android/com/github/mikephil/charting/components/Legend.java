/*
 * Stand-in for MPAndroidChart's Legend (the chart's own legend component).
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
