/*
 * Shows the image at the url from the launching intent in a PhotoView, which supports zooming and
 * panning.
 */
package tw.com.solroro.factorycloud.PhotoView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Picasso;

import tw.com.solroro.factorycloud.CommonActivity;
import tw.com.solroro.factorycloud.R;

//全螢幕可縮放的照片
public class PhotoViewDisplay extends CommonActivity {
    Context context;
    Intent intent;
    PhotoView photoview;
    public String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view_display);
        context = this;
        intent = getIntent();
        url = intent.getStringExtra("url");
        photoview = (PhotoView) findViewById(R.id.photoview);
        // Picasso loads the image in the background and sets it on the view when it arrives.
        Picasso.with(context).load(url).into(photoview);
    }
}
