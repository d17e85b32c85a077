// Stand-in for MPAndroidChart 3.0.0 (com.github.mikephil.charting), which no registry here serves:
// keeps the legend's settings.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    public enum LegendOrientation { HORIZONTAL, VERTICAL }

    public LegendOrientation orientation = LegendOrientation.HORIZONTAL;
    public boolean wordWrapEnabled, drawInside;
    public float formSize = 8f, formToTextSpace = 5f;

    public void setOrientation(LegendOrientation orientation) { this.orientation = orientation; }

    public void setWordWrapEnabled(boolean enabled) { wordWrapEnabled = enabled; }

    public void setDrawInside(boolean drawInside) { this.drawInside = drawInside; }

    public void setFormSize(float size) { formSize = size; }

    public void setFormToTextSpace(float space) { formToTextSpace = space; }
}
