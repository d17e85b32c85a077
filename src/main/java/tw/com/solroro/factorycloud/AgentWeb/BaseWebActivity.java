package tw.com.solroro.factorycloud.AgentWeb;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import tw.com.solroro.factorycloud.CommonActivity;
import tw.com.solroro.factorycloud.R;

//網頁功能：以一次性token開啟webURL
public class BaseWebActivity extends CommonActivity {

    public WebView webView;
    public String webURL = "";
    public String webToken = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_web);
        Intent intent = getIntent();
        webToken = intent.getStringExtra("webToken");
        webURL = intent.getStringExtra("webURL");
        //title 工具列
        Toolbar toolbar = findViewById(R.id.BaseWebToolbar);
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(intent.getStringExtra("title"));
        toolbar.setBackgroundColor(Color.parseColor("#FFEFEFEF"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        webView = findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//啟用java script
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        //解決webview不能下載
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        webView.loadUrl(webURL + "?token=" + webToken);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
