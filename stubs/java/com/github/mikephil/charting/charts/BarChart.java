// Stand-in for MPAndroidChart 3.0.0 (com.github.mikephil.charting), which no registry here serves:
// a chart of (stacked) bars (BarData), with its bar settings.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;

public class BarChart extends BarLineChartBase<BarData> {
    public boolean drawBarShadow, drawValueAboveBar = true, highlightFullBarEnabled, fitBars;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawBarShadow(boolean enabled) { drawBarShadow = enabled; }

    public void setDrawValueAboveBar(boolean enabled) { drawValueAboveBar = enabled; }

    public void setHighlightFullBarEnabled(boolean enabled) { highlightFullBarEnabled = enabled; }

    public void setFitBars(boolean enabled) { fitBars = enabled; }
}
