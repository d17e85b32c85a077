// Stand-in for MPAndroidChart 3.0.0 (com.github.mikephil.charting), which no registry here serves:
// a pie (PieData) with its settings; a tap selects the slice under it (slices run clockwise from 3 o'clock,
// each as wide as its share of the total), the selection's x being the slice's index.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;

public class PieChart extends Chart<PieData> {
    public boolean usePercentValues, drawEntryLabels = true, drawHoleEnabled = true, rotationEnabled = true;
    public int holeColor = Color.WHITE, entryLabelColor = Color.WHITE;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean enabled) { usePercentValues = enabled; }

    public void setDrawEntryLabels(boolean enabled) { drawEntryLabels = enabled; }

    public void setDrawHoleEnabled(boolean enabled) { drawHoleEnabled = enabled; }

    public void setRotationEnabled(boolean enabled) { rotationEnabled = enabled; }

    public void setHoleColor(int color) { holeColor = color; }

    public void setEntryLabelColor(int color) { entryLabelColor = color; }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        PieDataSet set = data.getDataSetByIndex(0);
        if (set == null || Math.hypot(x - cx, y - cy) > Math.min(cx, cy)) {
            return null;
        }
        // Angle 0 is 3 o'clock here; MPAndroidChart's pie starts its first slice at 12 o'clock,
        // its default rotation angle of 270 degrees.
        double angle = (Math.toDegrees(Math.atan2(y - cy, x - cx)) + 360) % 360;
        float total = 0f, sum = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += set.getEntryForIndex(i).getY();
        }
        for (int i = 0; i < set.getEntryCount(); i++) {
            sum += set.getEntryForIndex(i).getY();
            if (angle < sum / total * 360) {
                return new Highlight(i, set.getEntryForIndex(i).getY(), 0);
            }
        }
        return null;
    }
}
