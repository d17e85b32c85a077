/*
 * Shows the shift-record web page in a WebView. onCreate reads the JsonData, webURL and webToken
 * extras from the launching intent, builds webLink from them, and loads webLink followed by the
 * token. Page scripts can call this activity through the object registered as "App", and resize
 * uses the body height the page reports to size the WebView. The lifecycle callbacks and every
 * touch request focus for the WebView, and the back key steps through web history. Downloads go to
 * an external viewer, and windows that scripts open are shown in a dialog.
 */
package tw.com.solroro.factorycloud.CLOUD;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.solroro.factorycloud.CommonActivity;
import tw.com.solroro.factorycloud.R;

public class CloudShiftRecord extends CommonActivity {
    Context context;

    /**
     * Raw JsonData extra. When it is not null, its "link" field sets the page address and webURL
     * is ignored.
     */
    public String jason = "";

    Toolbar CloudShiftRecordToolbar;
    TextView toolbar_title;
    WebView ShiftRecordWebView;
    /**
     * One-time token added to the end of webLink. A missing extra becomes an empty string, so the
     * text "null" never ends up in the loaded URL.
     */
    public String getDisposableToken = "";
    /**
     * Address that the token is appended to. For example, a webURL of "x/Day.aspx" becomes
     * "x/Day.aspx?token=".
     */
    public String webLink = "";

    public String webURL = "";

    Intent intent;
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is handled here. Auto-repeats and all other keys go to the
        // superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) &&(event.getRepeatCount() == 0)) {
            // When the WebView has history, it goes back one page and takes focus again instead of
            // leaving the screen.
            if (ShiftRecordWebView.canGoBack()) {
                ShiftRecordWebView.goBack();
                ShiftRecordWebView.setFocusable(true);
                ShiftRecordWebView.requestFocus(View.FOCUS_DOWN);
                ShiftRecordWebView.requestFocus(View.FOCUS_UP);
                event.startTracking();
                return false;
            }
            // Without history, the event is tracked and reported as handled, and the superclass is
            // not called.
            event.startTracking();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }
    @Override
    protected void onResume() {
        super.onResume();

        // Reloads the current page each time the activity returns to the foreground, including the
        // resume that follows onCreate.
        ShiftRecordWebView.reload();
        ShiftRecordWebView.setFocusable(true);
        ShiftRecordWebView.requestFocus(View.FOCUS_DOWN);
        // These down-then-up focus requests repeat in each lifecycle callback and on touch, so
        // keyboard focus stays on the WebView.
        ShiftRecordWebView.requestFocus(View.FOCUS_UP);
    }
    @Override
    protected void onStart() {
        super.onStart();
        ShiftRecordWebView.setFocusable(true);
        ShiftRecordWebView.requestFocus(View.FOCUS_DOWN);
        ShiftRecordWebView.requestFocus(View.FOCUS_UP);
    }
    @Override
    protected void onRestart() {
        super.onRestart();

        ShiftRecordWebView.setFocusable(true);
        ShiftRecordWebView.requestFocus(View.FOCUS_DOWN);
        ShiftRecordWebView.requestFocus(View.FOCUS_UP);
    }
    @Override
    protected void onPause() {
        super.onPause();
        ShiftRecordWebView.setFocusable(true);
        ShiftRecordWebView.requestFocus(View.FOCUS_DOWN);
        ShiftRecordWebView.requestFocus(View.FOCUS_UP);
    }
    @Override
    @JavascriptInterface
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_shift_record);
        context = this;
        intent = getIntent();
        // Any of these extras may be null. Only webToken is replaced with an empty string.
        jason = intent.getStringExtra("JsonData");
        webURL = intent.getStringExtra("webURL");
        getDisposableToken = intent.getStringExtra("webToken") == null ? "" : intent.getStringExtra("webToken");
        //title 工具列
        CloudShiftRecordToolbar = findViewById(R.id.CloudShiftRecordToolbar);
        //title 工具列抬頭
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(R.string.cloud_cloudshiftrecord);
        //背景
        CloudShiftRecordToolbar.setBackgroundColor(Color.parseColor("#FFEFEFEF"));
        //設定成actionbar
        setSupportActionBar(CloudShiftRecordToolbar);
        // 得到 ActionBar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//左上角的圖示是否顯示
        getSupportActionBar().setHomeButtonEnabled(true); // 設定是否有返回鍵
        ShiftRecordWebView = findViewById(R.id.ShiftRecordWebView);
        WebSettings webSettings = ShiftRecordWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);//啟用java script
        ShiftRecordWebView.setWebChromeClient(new WebChromeClient());

        ShiftRecordWebView.requestFocus(View.FOCUS_UP);
        ShiftRecordWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        ShiftRecordWebView.setFocusable(true);
        ShiftRecordWebView.getSettings().setNeedInitialFocus(true);

        ShiftRecordWebView.getSettings().setLoadWithOverviewMode(true);
        ShiftRecordWebView.getSettings().setDefaultTextEncodingName("utf-8");

        // Page scripts can call this activity's @JavascriptInterface methods, such as resize,
        // under the name App.
        ShiftRecordWebView.addJavascriptInterface(this, "App");
        // 觸控時讓 WebView 重新取得焦點
        ShiftRecordWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ShiftRecordWebView.requestFocus(View.FOCUS_DOWN);
                ShiftRecordWebView.requestFocus(View.FOCUS_UP);
                // Returning false lets the WebView still handle the touch itself.
                return false;
            }
        });

        // JsonData wins over webURL. Its link is used as-is, with no "?token=" added. If parsing
        // fails or "link" is missing, webLink stays empty and the loaded URL is just the token.
        if (jason != null){
            try {
                JSONObject jsonObject = new JSONObject(jason);
                webLink = jsonObject.getString("link");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else {

            if(webURL == null|| webURL.equals("")) {
                // With no webURL, the host comes from the factorycloud.server system property or a
                // built-in default, followed by the Day.aspx path.
                webLink = System.getProperty("factorycloud.server", "http://cloud.example:12345") + "/MM_ES/Day.aspx?token=";
            }else{
                webLink = webURL + "?token=";
            }
        }


        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // onCreate already runs on the UI thread, so this runnable runs at once and the
                // first load starts here.
                ShiftRecordWebView.loadUrl(webLink + getDisposableToken);
                //解決webview不能下載
                ShiftRecordWebView.setDownloadListener(new DownloadListener() {
                    @Override
                    public void onDownloadStart(String url, String userAgent,
                                                String contentDisposition, String mimetype,
                                                long contentLength) {
                        // Hands the download URL to any app that can view it. If no app can, the
                        // exception is only logged.
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                });

                //解決webview的alert功能
                ShiftRecordWebView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                        return super.onJsAlert(view, url, message, result);
                    }

                    @Override
                    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {

                        // A window opened by a script gets a new JavaScript-enabled WebView inside
                        // a dialog with a confirm button that closes the dialog.
                        WebView newWebView = new WebView(context);
                        WebSettings webSettings = newWebView.getSettings();
                        webSettings.setJavaScriptEnabled(true);
                        Log.v("viewload", resultMsg.toString());
                        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setView(newWebView);
                        builder.setNegativeButton(R.string.action_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                        newWebView.setWebChromeClient(new WebChromeClient() {
                            @Override
                            public void onCloseWindow(WebView window) {

                            }

                        });

                        // The new WebView must be placed in the transport before the message is
                        // sent, so the opened page loads into it. Returning true reports that the
                        // window was created.
                        transport.setWebView(newWebView);
                        resultMsg.sendToTarget();
                        return true;

                    }
                });

                ShiftRecordWebView.setWebViewClient(new WebViewClient() {

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        String urlGetID = ShiftRecordWebView.getUrl();
                        if (urlGetID.equals(webLink + getDisposableToken)) {

                        }
                        return super.shouldOverrideUrlLoading(view, url);
                    }

                    @Override
                    public void onPageFinished(WebView webView, String url) {

                        // After each page finishes loading, this runs a script that passes the
                        // page body's height to App.resize.
                        ShiftRecordWebView.loadUrl("javascript:App.resize(document.body.getBoundingClientRect().height)");
                        CookieManager cookieManager = CookieManager.getInstance();
                        // Reads the cookie string for the finished URL. It is only logged.
                        String CookieStr = cookieManager.getCookie(url);

                        String CookieCloseTime = cookieManager.getCookie(url);
                        boolean checkCookie = CookieCloseTime != null;
                        if (checkCookie) {
                            CookieCloseTime = cookieManager.getCookie(url);
                            // Keeps the characters at index 16 through 25 when the cookie string
                            // has at least 26 characters, and otherwise uses an empty string.
                            String CookieCloseTimeString = CookieCloseTime != null && CookieCloseTime.length() >= 26 ? CookieCloseTime.substring(16, 26) : "";
                            Log.v("CookieLog", "cookie = " + CookieCloseTime);
                            if (ShiftRecordWebView.getUrl().equals(webLink + getDisposableToken)) {

                            } else {
                                if(ShiftRecordWebView.getUrl().equals(webLink + getDisposableToken)) {

                                }
                            }
                        }
                        Log.v("CookieLog", "Cookie = " + CookieStr);
                        super.onPageFinished(webView, url);
                    }

                });
            }
        });

    }
    //網頁內容高度(document.body.getBoundingClientRect().height)
    @JavascriptInterface
    public void resize(final float height) {
        // Page scripts call JavaScript interface methods off the UI thread, so the layout change
        // is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Converts CSS pixels to device pixels using the display density. For example, 800
                // at density 2.0 gives 1600, truncated to an int. The width fills the parent.
                ShiftRecordWebView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (height * getResources().getDisplayMetrics().density)));
            }
        });
    }

    private void hideSystemNavigationBar() {
        // API levels 12 to 18 only set the decor view's visibility flag. Level 19 and up use the
        // immersive flags below.
        if ((Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19)) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            // Hides the navigation and status bars. The sticky immersive flag lets a swipe show
            // them briefly before they hide again.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }
}
