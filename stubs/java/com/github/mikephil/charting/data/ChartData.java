// Stand-in for MPAndroidChart 3.0.0 (com.github.mikephil.charting), which no registry here serves:
// the data sets a chart shows, their x/y range, and the entry a selection points at.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T extends IDataSet<? extends Entry>> {
    public List<T> dataSets = new ArrayList<>();

    public ChartData(List<T> dataSets) {
        this.dataSets.addAll(dataSets);
    }

    public void addDataSet(T dataSet) { dataSets.add(dataSet); }

    public T getDataSetByIndex(int index) {
        return index >= 0 && index < dataSets.size() ? dataSets.get(index) : null;
    }

    public float getXMin() { return bound(true, false); }

    public float getXMax() { return bound(true, true); }

    public float getYMin() { return bound(false, false); }

    public float getYMax() { return bound(false, true); }

    /**
     * Recomputed on every call. MPAndroidChart keeps the range it found when data sets were set or
     * added, until notifyDataChanged.
     */
    private float bound(boolean x, boolean max) {
        float bound = 0f;
        boolean any = false;
        for (T set : dataSets) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                float v = x ? set.getEntryForIndex(i).getX() : set.getEntryForIndex(i).getY();
                bound = !any ? v : max ? Math.max(bound, v) : Math.min(bound, v);
                any = true;
            }
        }
        return bound;
    }

    public void setDrawValues(boolean enabled) {
        for (T set : dataSets) {
            set.setDrawValues(enabled);
        }
    }

    public void setValueTextSize(float size) {
        for (T set : dataSets) {
            set.setValueTextSize(size);
        }
    }

    public void setValueTextColor(int color) {
        for (T set : dataSets) {
            set.setValueTextColor(color);
        }
    }

    // the entry the highlight points at: in its data set, the one at its x
    public Entry getEntryForHighlight(Highlight h) {
        T set = getDataSetByIndex(h.getDataSetIndex());
        return set == null ? null : set.getEntryForXValue(h.getX());
    }

    // the value nearest to (x, y): in each data set the entry at x, then the one nearest to y
    public Highlight getHighlight(float x, float y) {
        Highlight nearest = null;
        for (int i = 0; i < dataSets.size(); i++) {
            Entry e = dataSets.get(i).getEntryForXValue(x);
            if (e != null && (nearest == null || Math.abs(e.getY() - y) < Math.abs(nearest.getY() - y))) {
                nearest = new Highlight(e.getX(), e.getY(), i);
            }
        }
        return nearest;
    }
}
