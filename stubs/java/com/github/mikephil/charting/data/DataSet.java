// Stand-in for MPAndroidChart 3.0.0 (com.github.mikephil.charting), which no registry here serves:
// a labelled list of entries with the colors and value-text settings the app gives it.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> implements IDataSet<T> {
    public List<T> values;
    public String label;
    public List<Integer> colors = new ArrayList<>();
    public boolean drawValues = true;
    public float valueTextSize = 10f;
    public int valueTextColor = Color.BLACK;

    public DataSet(List<T> values, String label) {
        // A null list is kept as null here, so getEntryCount then throws; the library's DataSet
        // puts an empty list in its place.
        this.values = values;
        this.label = label;
        // The stub starts every data set with gray as its one color, where the library starts with
        // a light blue.
        colors.add(Color.GRAY);
    }

    @Override
    public int getEntryCount() { return values.size(); }

    @Override
    public T getEntryForIndex(int index) { return values.get(index); }

    @Override
    public T getEntryForXValue(float x) {
        T nearest = null;
        for (T e : values) {
            if (nearest == null || Math.abs(e.getX() - x) < Math.abs(nearest.getX() - x)) {
                nearest = e;
            }
        }
        return nearest;
    }

    public void setColor(int color) {
        colors = new ArrayList<>();
        colors.add(color);
    }

    public void setColors(List<Integer> colors) { this.colors = new ArrayList<>(colors); }

    public void setColors(int... colors) {
        this.colors = new ArrayList<>();
        for (int c : colors) {
            this.colors.add(c);
        }
    }

    @Override
    public void setDrawValues(boolean enabled) { drawValues = enabled; }

    @Override
    public void setValueTextSize(float size) { valueTextSize = size; }

    @Override
    public void setValueTextColor(int color) { valueTextColor = color; }
}
