// Stand-in for MPAndroidChart 3.0.0 (com.github.mikephil.charting), which no registry here serves:
// the entries of one line, with its line and circle settings.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    public int fillAlpha = 85;
    public boolean drawCircleHole = true, drawCircles = true;
    public int circleColor;
    public float lineWidth = 1f;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    public void setFillAlpha(int alpha) { fillAlpha = alpha; }

    public void setDrawCircleHole(boolean enabled) { drawCircleHole = enabled; }

    public void setDrawCircles(boolean enabled) { drawCircles = enabled; }

    public void setCircleColor(int color) { circleColor = color; }

    public void setLineWidth(float width) { lineWidth = width; }
}
