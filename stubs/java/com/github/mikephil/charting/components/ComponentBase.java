// Stand-in for MPAndroidChart 3.0.0 (com.github.mikephil.charting), which no registry here serves:
// what every part of a chart (axis, legend, description) keeps: shown or not, text size.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    public boolean enabled = true;
    public float textSize = 10f;

    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    /**
     * Stored as given; MPAndroidChart clamps the size to 6–24 and converts it from dp to pixels.
     */
    public void setTextSize(float size) { textSize = size; }
}
