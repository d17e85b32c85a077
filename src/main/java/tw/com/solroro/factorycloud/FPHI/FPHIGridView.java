/*
 * Grid view that measures every row at full height instead of scrolling them itself.
 */
package tw.com.solroro.factorycloud.FPHI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class FPHIGridView extends GridView {
    public FPHIGridView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public FPHIGridView(Context context){
        super(context);
    }

    public FPHIGridView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        // Let the grid take its full content height (no scrolling inside a scroll view)
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        // The top two int bits hold the measure mode, so shifting right by two gives the largest
        // size that fits. AT_MOST then lets the grid size itself to all its rows.
        super.onMeasure(widthMeasureSpec,expandSpec);
    }
}
