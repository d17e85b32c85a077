// Stand-in for MPAndroidChart 3.0.0 (com.github.mikephil.charting), which no registry here serves:
// a plain View (no drawing) keeping the data, description, legend and marker the app gives it. Selecting a
// value (a tap, or highlightValue) refreshes the marker with the entry and tells the value-selected listener.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public abstract class Chart<T extends ChartData<?>> extends View {
    public T data;
    public Description description = new Description();
    public Legend legend = new Legend();
    public IMarker marker;
    public OnChartValueSelectedListener selectionListener;
    public Highlight highlighted;
    public boolean touchEnabled = true;
    public float dragDecelerationFrictionCoef = 0.9f;
    public float[] extraOffsets = new float[4];

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        this.data = data;
        highlighted = null;
        notifyDataSetChanged();
    }

    public T getData() { return data; }

    // takes in a change of the data
    public void notifyDataSetChanged() {
    }

    public Description getDescription() { return description; }

    public void setDescription(Description description) { this.description = description; }

    public Legend getLegend() { return legend; }

    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) { selectionListener = listener; }

    public void setMarker(IMarker marker) { this.marker = marker; }

    public void setMarkerView(IMarker marker) { setMarker(marker); }

    public void setDragDecelerationFrictionCoef(float coef) { dragDecelerationFrictionCoef = coef; }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets = new float[]{left, top, right, bottom};
    }

    // no animation: the data shows at once
    public void animateXY(int durationMillisX, int durationMillisY) {
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
    }

    // selects the value h points at (null or no such value: clears the selection)
    public void highlightValue(Highlight h) {
        // This stub tells the listener on every call, unlike MPAndroidChart, whose one-argument
        // highlightValue leaves the listener uncalled and calls it only after taps.
        Entry e = h == null || data == null ? null : data.getEntryForHighlight(h);
        highlighted = e == null ? null : h;
        if (e == null) {
            if (selectionListener != null) {
                selectionListener.onNothingSelected();
            }
        } else {
            if (marker != null) {
                marker.refreshContent(e, h);
            }
            if (selectionListener != null) {
                selectionListener.onValueSelected(e, h);
            }
        }
        invalidate();
    }

    // the value under a point of the view, or null
    protected abstract Highlight getHighlightByTouchPoint(float x, float y);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            highlightValue(getWidth() == 0 || getHeight() == 0 ? null : getHighlightByTouchPoint(event.getX(), event.getY()));
        }
        return true;
    }
}
