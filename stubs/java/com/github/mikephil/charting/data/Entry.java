// Stand-in for MPAndroidChart 3.0.0 (com.github.mikephil.charting), which no registry here serves:
// one value of a data set: x and y.
package com.github.mikephil.charting.data;

public class Entry {
    public float x, y;
    // anything the app hangs on the entry
    public Object data;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() { return x; }

    public float getY() { return y; }

    public Object getData() { return data; }

    @Override
    public String toString() {
        return "Entry, x: " + x + " y: " + y;
    }
}
