/*
 * Scans codes with the camera and acts on each decoded text: text holding an http or https address
 * is offered for opening in a web view, and any other text is posted as a uuid to the shutdown
 * authorization update endpoint chosen by the mode passed in. The launching intent supplies a
 * serialized shutdown form list, zone and form positions, and that mode. On SUCCESS with IN, the
 * uuid is looked up in the list, and after confirmation this screen closes and opens the matching
 * form's detail screen; OUT just closes it. The preview starts in onResume, is released in
 * onPause, and each dismissed dialog restarts it.
 */
package tw.com.solroro.factorycloud.QRCode;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.DecodeCallback;
import com.google.gson.Gson;
import com.google.zxing.Result;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tw.com.solroro.factorycloud.CFP.Model.CFPCheckAuthQRCode;
import tw.com.solroro.factorycloud.CFP.Model.CFPgetShutdownFormListMainMenu;
import tw.com.solroro.factorycloud.CFP.Model.CFPgetShutdownFormListMenu;
import tw.com.solroro.factorycloud.CFP.Shutdown.CFPShutdownFormListDetail;
import tw.com.solroro.factorycloud.CommonActivity;
import tw.com.solroro.factorycloud.Model.ExtensionTableMainMenu;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.JSONKey;
import tw.com.solroro.factorycloud.Util.Localizable;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

public class CFPShutdownQRCodeScanner2 extends CommonActivity {
    Intent intent;
    CodeScannerView scannerView;
    LinearLayout linearlayout;
    TextView textView;
    public TextView toolbar_title;
    public Toolbar QRCodeScannerToolbar2;

    /**
     * Replaced with a new one-element list each time getExtensionTable gets a response, so it
     * holds at most the latest parsed menu.
     */
    public ArrayList<ExtensionTableMainMenu> ExtensionTableList = new ArrayList();

    String intentData = "";
    public Boolean isGetQRData = false;

    public String getJsonDataString = "";

    /**
     * Zone index into formListMainMenu.get(0).data, paired with clickposition as the form index
     * inside that zone's formList, both kept as strings; seeded from the intent, then cleared and
     * refilled by an IN authorization, where empty means the scanned uuid matched no form.
     */
    public String groupposition = "";
    public String clickposition = "";
    /**
     * Exactly "TEST" routes updateAuth to the test API; the value is also forwarded to the detail
     * screen.
     */
    public String shutDownMode = "";
    public String UseAPI = "";

    private CodeScanner mCodeScanner;

    /**
     * Only element 0 is read; its data entries are zones, each with a formList of forms that carry
     * a uuid and a fid.
     */
    public ArrayList<CFPgetShutdownFormListMainMenu> formListMainMenu = new ArrayList();

    // 返回鍵事件
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_scanner2);
        intent = getIntent();
        // Extras are required here: the value under "Json" must be a serialized list of
        // CFPgetShutdownFormListMainMenu, while missing position or mode keys fall back to empty
        // strings.
        Bundle bundle = getIntent().getExtras();
        formListMainMenu = (ArrayList<CFPgetShutdownFormListMainMenu>) bundle.getSerializable("Json");
        clickposition = bundle.getString("clickposition", "");
        groupposition = bundle.getString("groupposition", "");
        shutDownMode = bundle.getString("mode", "");

        // 初始化物件
        initComponents();

        // 初始化Camera元件
        mCodeScanner = new CodeScanner(this, scannerView);
        // Each decode vibrates, then either shows the open-link dialog or hands the text to
        // updateAuth; every resulting dialog restarts the preview when it is dismissed.
        mCodeScanner.setDecodeCallback(new DecodeCallback() {
            @Override
            public void onDecoded(final Result result) {
                // Dialogs may only be built on the main thread, so all handling of the decoded
                // result is moved there.
                CFPShutdownQRCodeScanner2.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 震動提醒訊息
                        vibrate();
                        // 判斷是否含有網址開啟訊息
                        if (result.toString().contains("http://") || result.toString().contains("https://")) {
                            // 開啟提示訊息
                            AlertDialog.Builder builder = new AlertDialog.Builder(CFPShutdownQRCodeScanner2.this);
                            //設置標題
                            builder.setTitle(Localizable.valueOf(R.string.prompt_message));
                            //設置內容
                            builder.setMessage(Localizable.valueOf(R.string.Whethertogo) + "\n" + result.toString());
                            //設置圖標
                            builder.setIcon(R.mipmap.ic_launcher);
                            // 按鈕無法cancel
                            builder.setCancelable(false);
                            //設置確定按鈕
                            builder.setPositiveButton(Localizable.valueOf(R.string.action_confirm), new DialogInterface.OnClickListener() {
                                // getDisposableTokenAndOpenWebViewFromQRCode is inherited from
                                // CommonActivity and gets the app name as title and the raw
                                // decoded text.
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // 會直接進入WebView畫面
                                    getDisposableTokenAndOpenWebViewFromQRCode(Localizable.valueOf(R.string.app_name), String.valueOf(result));
                                    // 關閉視窗
                                    dialog.dismiss();
                                    // 重新開始掃描
                                    mCodeScanner.startPreview();
                                }
                            });
                            //設置取消按鈕
                            builder.setNegativeButton(Localizable.valueOf(R.string.action_cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    mCodeScanner.startPreview();
                                }
                            });
                            builder.create().show();
                        } else {
                            updateAuth(result.toString()); // 更新授權狀態
                        }
                    }
                });
            }
        });
    }

    private void initComponents() {
        // Toolbar設置
        scannerView = (CodeScannerView) findViewById(R.id.scanner_view);
        linearlayout = (LinearLayout) findViewById(R.id.linearlayout);
        // Alpha runs from 0 to 255, so 150 leaves the overlay background about 59% opaque and the
        // camera image shows through.
        linearlayout.getBackground().setAlpha(150);
        textView = (TextView) findViewById(R.id.textView);
        textView.setText(Localizable.valueOf(R.string.QRCodeMessage));
        QRCodeScannerToolbar2 = (Toolbar) findViewById(R.id.QRCodeScannerToolbar2);
        QRCodeScannerToolbar2.setBackgroundColor(Color.parseColor("#EFEFEF"));
        setSupportActionBar(QRCodeScannerToolbar2);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText("QRCode掃瞄器");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with releaseResources in onPause, so the camera is held only while this screen is
        // in the foreground and is reopened on every return.
        mCodeScanner.startPreview();
    }

    @Override
    protected void onPause() {
        // Released before super.onPause so the camera is freed as the activity leaves the
        // foreground.
        mCodeScanner.releaseResources();
        super.onPause();
    }

    /**
     * Posts to the extension table endpoint with no parameters and stores the parsed reply in
     * ExtensionTableList; failures are only printed and exceptions go to the inherited
     * processExceptionMain.
     */
    public void getExtensionTable() {
        API.post(API.getExtensionTable, new String[]{}, new ResponseCallback() {
            @Override
            public void failure() {
                print("API Call fail");
            }

            @Override
            public void processException(String result, Object workLock) {
                processExceptionMain(result, workLock);
                Log.v("getresult", result);
                CFPShutdownQRCodeScanner2.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }

            @Override
            public void response(String jsonString) {
                print(jsonString);
                // Parsing runs on the callback's thread; only the list swap is moved to the main
                // thread.
                final ExtensionTableMainMenu menu = new Gson().fromJson(jsonString, ExtensionTableMainMenu.class);
                CFPShutdownQRCodeScanner2.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ExtensionTableList = new ArrayList<>();
                        ExtensionTableList.add(menu);
                    }
                });
            }

        });

    }

    /**
     * Matcher.matches needs the whole string to fit the pattern, not just a part, so "0912345678x"
     * fails; the pattern is compiled again on each call.
     */
    public static boolean check(String cellphone, String regex) {
        Pattern p;
        Matcher m;
        p = Pattern.compile(regex);
        m = p.matcher(cellphone);
        return m.matches();
    }

    //電話為09開頭，後面為8位為正確號碼
    public static boolean checkCellphone(String cellphone) {
        // Example: "0912345678" is 09 plus eight digits and matches, while "091234567" has only
        // seven digits after 09 and fails.
        String regex = "(09)+[\\d]{8}";// 驗證電話號碼
        return check(cellphone, regex);
    }

    //市話為0開頭，區碼1至2位，可含-，後接6至8位號碼
    public static boolean checkTelephone(String cellphone) {
        // Example: "02-12345678" matches as 0, area digit 2, the optional dash and eight digits,
        // and "0212345678" matches too; "2-12345678" fails because the leading 0 is required.
        String regex = "0\\d{1,2}-?(\\d{6,8})";// 驗證固定電話號碼
        return check(cellphone, regex);
    }

    /**
     * Posts the scanned text under JSONKey.uuid and answers with a dialog: SUCCESS with IN finds
     * the form and offers to open it, SUCCESS with OUT offers to close, and any other result, like
     * a processing exception, reports the code as not found.
     */
    public void updateAuth(final String uuid) {
        // The comparison is exact and case-sensitive, so "test" or an empty mode uses the API.CFP
        // endpoint.
        if (shutDownMode.equals("TEST")) {
            UseAPI = API.CFP_TEST.updateAuthQRCode;
        } else {
            UseAPI = API.CFP.updateAuthQRCode;
        }
        API.post(UseAPI, new String[]{JSONKey.uuid, uuid}, new ResponseCallback() {
            @Override
            public void failure() {
                print("API Call fail");
            }

            @Override
            public void processException(String result, Object workLock) {
                // The inherited handler runs first; the not-found dialog then lets the user resume
                // scanning on this screen.
                processExceptionMain(result, workLock);
                CFPShutdownQRCodeScanner2.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.v("getAuthStatus", uuid);
                        Log.v("getAuthStatus", result);
                        AlertDialog.Builder builder = new AlertDialog.Builder(CFPShutdownQRCodeScanner2.this);
                        //設置標題
                        builder.setTitle(Localizable.valueOf(R.string.prompt_message));
                        //設置內容
                        builder.setMessage(Localizable.valueOf(R.string.NullOfBarCode));
                        //設置圖標
                        builder.setIcon(R.drawable.appiconandroid);
                        // 按鈕無法cancel
                        builder.setCancelable(false);
                        //設置確定按鈕
                        builder.setPositiveButton(Localizable.valueOf(R.string.action_confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                isGetQRData = false;
                                mCodeScanner.startPreview();
                                dialog.dismiss();
                            }
                        });
                        //使用builder創建出對話框物件
                        builder.create().show();
                    }
                });
            }

            @Override
            public void response(final String jsonString) {
                print(jsonString);
                // Parsed on the callback's thread; the parsed object is captured for the
                // main-thread runnable below.
                final CFPCheckAuthQRCode checkAuthQRCode = new Gson().fromJson(jsonString, CFPCheckAuthQRCode.class);
                CFPShutdownQRCodeScanner2.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.v("getAuthStatus", uuid);
                        Log.v("getAuthStatus", jsonString.toString());
                        if (checkAuthQRCode.result.equals("SUCCESS")) { // API有資料跑迴圈
                            // A SUCCESS whose data is neither IN nor OUT shows no dialog.
                            if (checkAuthQRCode.data.equals("IN")) {
                                // Cleared first so positions from the intent or an earlier scan
                                // cannot be reused when this uuid has no form.
                                clickposition = "";
                                groupposition = "";
                                for (int j = 0; j < formListMainMenu.get(0).data.size(); j++) {
                                    for (int i = 0; i < formListMainMenu.get(0).data.get(j).formList.size(); i++) {
                                        // The loops do not stop at a match, so if the uuid appears
                                        // in several forms the last one wins; e.g. a match at zone
                                        // 1, form 3 gives groupposition "1" and clickposition "3".
                                        if (uuid.equals(formListMainMenu.get(0).data.get(j).formList.get(i).uuid)) {
                                            clickposition = String.valueOf(i);
                                            groupposition = String.valueOf(j);
                                        }
                                    }
                                }
                                AlertDialog.Builder builder = new AlertDialog.Builder(CFPShutdownQRCodeScanner2.this);
                                //設置標題
                                builder.setTitle(Localizable.valueOf(R.string.prompt_message));
                                //設置內容
                                builder.setMessage("授權完成");
                                //設置圖標
                                builder.setIcon(R.drawable.appiconandroid);
                                // 按鈕無法cancel
                                builder.setCancelable(false);
                                //設置確定按鈕
                                builder.setPositiveButton(Localizable.valueOf(R.string.action_confirm), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // finish only marks the activity to close, so
                                        // startActivity below still launches the detail screen
                                        // from this context and the scanner is not left underneath
                                        // it.
                                        CFPShutdownQRCodeScanner2.this.finish();
                                        // Both empty means no form matched the uuid, so the screen
                                        // just closes without opening anything.
                                        if (!clickposition.isEmpty() && !groupposition.isEmpty()) {
                                            Intent i = new Intent(CFPShutdownQRCodeScanner2.this, CFPShutdownFormListDetail.class);
                                            // The string positions are parsed back to ints to read
                                            // the form's fid and the zone's zoneName for the
                                            // detail screen.
                                            i.putExtra("fid", String.valueOf(formListMainMenu.get(0).data.get(Integer.parseInt(groupposition)).formList.get(Integer.parseInt(clickposition)).fid));
                                            i.putExtra("titleName", String.valueOf(formListMainMenu.get(0).data.get(Integer.parseInt(groupposition)).zoneName));
                                            i.putExtra("mode", shutDownMode);
                                            startActivity(i);
                                        }
                                        //關閉此對話窗
                                        dialog.dismiss();
                                        mCodeScanner.startPreview();
                                    }
                                });
                                //使用builder創建出對話框物件
                                builder.create().show();
                            } else if (checkAuthQRCode.data.equals("OUT")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(CFPShutdownQRCodeScanner2.this);
                                //設置標題
                                builder.setTitle(Localizable.valueOf(R.string.prompt_message));
                                //設置內容
                                builder.setMessage("授權已關閉");
                                //設置圖標
                                builder.setIcon(R.drawable.appiconandroid);
                                // 按鈕無法cancel
                                builder.setCancelable(false);
                                //設置確定按鈕
                                builder.setPositiveButton(Localizable.valueOf(R.string.action_confirm), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // An OUT result closes the scanner without opening any
                                        // form.
                                        CFPShutdownQRCodeScanner2.this.finish();
                                        mCodeScanner.startPreview();
                                        //關閉此對話窗
                                        dialog.dismiss();
                                    }
                                });
                                //使用builder創建出對話框物件
                                builder.create().show();
                            }
                        } else {
                            // Any result other than SUCCESS gets the same not-found message as the
                            // exception path and keeps the scanner open for another try.
                            AlertDialog.Builder builder = new AlertDialog.Builder(CFPShutdownQRCodeScanner2.this);
                            //設置標題
                            builder.setTitle(Localizable.valueOf(R.string.prompt_message));
                            //設置內容
                            builder.setMessage(Localizable.valueOf(R.string.NullOfBarCode));
                            //設置圖標
                            builder.setIcon(R.drawable.appiconandroid);
                            // 按鈕無法cancel
                            builder.setCancelable(false);
                            //設置確定按鈕
                            builder.setPositiveButton(Localizable.valueOf(R.string.action_confirm), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    isGetQRData = false;
                                    mCodeScanner.startPreview();
                                    dialog.dismiss();
                                }
                            });
                            //使用builder創建出對話框物件
                            builder.create().show();
                        }
                    }
                });
            }

        });
    }

    // 震動
    private void vibrate() {
        // The null check skips vibration when the service is unavailable; otherwise the device
        // buzzes once for 200 milliseconds.
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE); // 從系統服務中獲取震動管理器
        if (vibrator != null) {
            // 震動200毫秒
            vibrator.vibrate(200);
        }
    }

}
