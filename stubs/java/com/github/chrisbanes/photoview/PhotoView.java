// Stand-in for PhotoView 2.3.0 (com.github.chrisbanes.photoview), which no registry here serves:
// an ImageView that shows the picture loaded into it (no pinch-zoom).
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
