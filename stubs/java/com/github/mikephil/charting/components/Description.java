// Stand-in for MPAndroidChart 3.0.0 (com.github.mikephil.charting), which no registry here serves:
// the chart's description text part (only shown or not is set by the app).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
