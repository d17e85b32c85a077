// Stand-in for MPAndroidChart 3.0.0 (com.github.mikephil.charting), which no registry here serves:
// the easing named in an animate call (the stand-in shows its data at once).
package com.github.mikephil.charting.animation;

public class Easing {
    /**
     * Only one option here; MPAndroidChart's EasingOption also has Linear and many more.
     */
    public enum EasingOption { EaseInOutCubic }
}
