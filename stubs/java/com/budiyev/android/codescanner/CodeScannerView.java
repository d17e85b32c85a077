// Stand-in for code-scanner (com.budiyev.android:code-scanner): com.budiyev.android.codescanner.CodeScannerView,
// the view a layout places where the camera preview shows.
package com.budiyev.android.codescanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CodeScannerView extends FrameLayout {
    public CodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
