// Stand-in for MPAndroidChart 3.0.0 (com.github.mikephil.charting), which no registry here serves:
// a y axis (left or right); it may be made to start at zero.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }

    public AxisDependency dependency;
    public boolean startAtZero;

    public YAxis(AxisDependency dependency) { this.dependency = dependency; }

    public void setStartAtZero(boolean startAtZero) { this.startAtZero = startAtZero; }

    @Override
    public float getAxisMinimum() {
        return startAtZero ? Math.min(super.getAxisMinimum(), 0f) : super.getAxisMinimum();
    }

    @Override
    public float getAxisMaximum() {
        return startAtZero ? Math.max(super.getAxisMaximum(), 0f) : super.getAxisMaximum();
    }
}
