// Stand-in for MPAndroidChart 3.0.0 (com.github.mikephil.charting), which no registry here serves:
// a pie slice: its value (y) and its label.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    public String label;

    public PieEntry(float value, String label) {
        super(0f, value);
        this.label = label;
    }
}
