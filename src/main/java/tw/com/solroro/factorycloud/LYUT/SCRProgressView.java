/*
 * Shows one image, loaded with Picasso from the "url" extra, in a zoomable PhotoView under a
 * toolbar whose up arrow closes the screen.
 */
package tw.com.solroro.factorycloud.LYUT;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Picasso;

import tw.com.solroro.factorycloud.CommonActivity;
import tw.com.solroro.factorycloud.R;

public class SCRProgressView extends CommonActivity {
    Toolbar LYUTSCRProgressToolbar;
    Context context;
    Intent intent;
    TextView toolbar_title;
    private PhotoView photoview = null;
    public String url = "";

    @Override
    protected void onResume(){
        // onResume follows onCreate, so the image is requested again right after the first load
        // and on every return to this screen.
        super.onResume();
        Picasso.with(context).load(url).into(photoview);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scrprogress_view);
        context = this;
        CreateProgressBar(this);
        ShowProgressBar(context);

        intent = getIntent();
        url = intent.getStringExtra("url");
        toolbar_title = findViewById(R.id.toolbar_title);


        photoview = (PhotoView)findViewById(R.id.photoview);
        Picasso.with(context) .load(url) .into(photoview);

        // Picasso's into() returns before the image arrives, so the bar is hidden as soon as the
        // load is requested, not when it finishes.
        hideProgressBar(context);//傳值進來後才去hideProgressBar

        LYUTSCRProgressToolbar = (Toolbar) findViewById(R.id.LYUTSCRProgressToolbar);
        LYUTSCRProgressToolbar.setBackgroundColor(Color.parseColor("#EFEFEF"));

        setSupportActionBar(LYUTSCRProgressToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); //左上角返回鍵的新增
        getSupportActionBar().setHomeButtonEnabled(true);
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
