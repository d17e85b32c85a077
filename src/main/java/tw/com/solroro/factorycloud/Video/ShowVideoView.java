/*
 * VideoView that measures itself from the parent's size limits instead of the video's aspect
 * ratio, with a fallback size of 1920 by 1080.
 */
package tw.com.solroro.factorycloud.Video;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.VideoView;

public class ShowVideoView extends VideoView {

    private int screen_width = 1920, screen_height = 1080;

    public ShowVideoView(Context context) {
        super(context);
    }

    public ShowVideoView(Context context, AttributeSet attrs){
        super(context, attrs);    }

    public ShowVideoView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMSpec, int heightMSpec){
        super.onMeasure(widthMSpec, heightMSpec);
        DisplayMetrics dm = new DisplayMetrics();
        dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels; // 取得顯示器的寬
        int screenHeight = dm.heightPixels; // 取得顯示器的高
        // getDefaultSize returns the spec's size for EXACTLY or AT_MOST and uses the 1920/1080
        // fields only for UNSPECIFIED. For example, an AT_MOST width spec of 1080 gives a width of
        // 1080.
        setMeasuredDimension(getDefaultSize(screen_width, widthMSpec),getDefaultSize(screen_height, heightMSpec));
    }
}
