// Stand-in for MPAndroidChart 3.0.0 (com.github.mikephil.charting), which no registry here serves:
// an axis: keeps its settings and the data range the chart gives it.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {
    public IAxisValueFormatter valueFormatter;
    public boolean drawGridLines = true;
    // line length, space length, phase of a dashed grid line; null: solid
    public float[] gridDashedLine;
    public int labelCount = 6;
    public boolean forceLabels;
    // NaN: taken from the data
    public float axisMinimum = Float.NaN, axisMaximum = Float.NaN;
    // range of the chart's data, set by the chart
    public float dataMin, dataMax;

    public void setValueFormatter(IAxisValueFormatter formatter) { valueFormatter = formatter; }

    public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDashedLine = new float[]{lineLength, spaceLength, phase};
    }

    public void setLabelCount(int count) { setLabelCount(count, false); }

    /**
     * Count and force are stored as given; MPAndroidChart keeps the count between 2 and 25.
     */
    public void setLabelCount(int count, boolean force) {
        labelCount = count;
        forceLabels = force;
    }

    public void setAxisMinimum(float min) { axisMinimum = min; }

    public void setAxisMaximum(float max) { axisMaximum = max; }

    public void setAxisMinValue(float min) { setAxisMinimum(min); }

    public void setAxisMaxValue(float max) { setAxisMaximum(max); }

    public float getAxisMinimum() { return Float.isNaN(axisMinimum) ? dataMin : axisMinimum; }

    public float getAxisMaximum() { return Float.isNaN(axisMaximum) ? dataMax : axisMaximum; }
}
