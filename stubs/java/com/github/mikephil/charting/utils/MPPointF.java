// Stand-in for MPAndroidChart 3.0.0 (com.github.mikephil.charting), which no registry here serves:
// a point (offset) in pixels.
package com.github.mikephil.charting.utils;

public class MPPointF {
    public float x, y;
}
