// Stand-in for MPAndroidChart 3.0.0 (com.github.mikephil.charting), which no registry here serves:
// a chart with an x axis and left/right y axes: it gives the axes the data's range, keeps the zoom/drag
// settings and the visible x window (its left end and its widest span), and maps a tap to the nearest value.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.highlight.Highlight;

public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {
    public XAxis xAxis = new XAxis();
    public YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    public YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    public boolean drawGridBackground = true, dragEnabled = true, scaleXEnabled = true, scaleYEnabled = true, pinchZoom;
    public int maxVisibleValueCount = 100;
    public float minOffset = 15f;
    public float visibleXRangeMaximum = Float.MAX_VALUE;
    public float lowestVisibleX;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setData(T data) {
        super.setData(data);
        fitScreen();
    }

    @Override
    public void notifyDataSetChanged() {
        if (data == null) {
            return;
        }
        xAxis.dataMin = data.getXMin();
        xAxis.dataMax = data.getXMax();
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            axis.dataMin = data.getYMin();
            axis.dataMax = data.getYMax();
        }
    }

    public XAxis getXAxis() { return xAxis; }

    public YAxis getAxisLeft() { return axisLeft; }

    public YAxis getAxisRight() { return axisRight; }

    public YAxis getAxis(YAxis.AxisDependency dependency) {
        return dependency == YAxis.AxisDependency.LEFT ? axisLeft : axisRight;
    }

    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }

    public void setDragEnabled(boolean enabled) { dragEnabled = enabled; }

    public void setScaleEnabled(boolean enabled) {
        scaleXEnabled = enabled;
        scaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) { scaleXEnabled = enabled; }

    public void setScaleYEnabled(boolean enabled) { scaleYEnabled = enabled; }

    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }

    public void setMaxVisibleValueCount(int count) { maxVisibleValueCount = count; }

    public void setMinOffset(float offset) { minOffset = offset; }

    public void setVisibleXRangeMaximum(float range) { visibleXRangeMaximum = range; }

    // the x span on screen: the whole axis, at most visibleXRangeMaximum
    private float visibleXRange() {
        return Math.min(visibleXRangeMaximum, xAxis.getAxisMaximum() - xAxis.getAxisMinimum());
    }

    // scrolls so that x is the left end of the visible window (kept inside the axis)
    public void moveViewToX(float x) {
        lowestVisibleX = Math.max(xAxis.getAxisMinimum(), Math.min(x, xAxis.getAxisMaximum() - visibleXRange()));
    }

    // back to the start of the axis, unzoomed
    public void fitScreen() {
        lowestVisibleX = xAxis.getAxisMinimum();
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        float xValue = lowestVisibleX + x / getWidth() * visibleXRange();
        float yValue = axisLeft.getAxisMaximum() - y / getHeight() * (axisLeft.getAxisMaximum() - axisLeft.getAxisMinimum());
        return data.getHighlight(xValue, yValue);
    }
}
