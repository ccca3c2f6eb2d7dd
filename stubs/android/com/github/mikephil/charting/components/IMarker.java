/*
 * Stand-in for MPAndroidChart's IMarker: what the chart shows for a touched entry.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface IMarker {
    /** Called with the touched entry before the marker is shown. */
    void refreshContent(Entry e, Highlight highlight);
}
