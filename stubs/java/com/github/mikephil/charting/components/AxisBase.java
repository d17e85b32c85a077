// Stand-in for MPAndroidChart 3.0.0 (com.github.mikephil.charting), which no registry here serves:
// an axis: keeps its settings and the data range the chart gives it, and makes its labels through
// the value formatter (getLabels()).
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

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

    // The labels the axis shows: labelCount values spread evenly over the axis (forced), or at a round
    // step inside it, each turned into text by the value formatter.
    public List<String> getLabels() {
        List<String> labels = new ArrayList<>();
        float min = getAxisMinimum(), max = getAxisMaximum();
        if (labelCount < 1 || max < min) {
            return labels;
        }
        double step = labelCount > 1 ? (max - min) / (labelCount - 1) : 0;
        double first = min;
        if (!forceLabels && step > 0) {
            double magnitude = Math.pow(10, Math.floor(Math.log10(step)));
            step = Math.ceil(step / magnitude) * magnitude;
            first = Math.ceil(min / step) * step;
        }
        IAxisValueFormatter formatter = valueFormatter != null ? valueFormatter : new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return new DecimalFormat("###,###,##0.##").format(value);
            }

            @Override
            public int getDecimalDigits() {
                return 2;
            }
        };
        for (int i = 0; i < labelCount && first + i * step <= max + step / 1000; i++) {
            labels.add(formatter.getFormattedValue((float) (first + i * step), this));
            if (step == 0) {
                break;
            }
        }
        return labels;
    }
}
