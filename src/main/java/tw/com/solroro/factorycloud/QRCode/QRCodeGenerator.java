/*
 * Shows the uuid passed in the intent as a QR code, with the intent's title in the toolbar and the
 * time the screen was opened as the authorization time. onCreate reads the extras and the time,
 * ViewInit binds the views, then getQRCodeGenerator encodes the uuid with ZXing and places a
 * QRCodeDrawer in the layout to paint it.
 */
package tw.com.solroro.factorycloud.QRCode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

import tw.com.solroro.factorycloud.R;

public class QRCodeGenerator extends AppCompatActivity {

    Intent intent;
    LinearLayout Generatorlayout, linearlayout;
    Toolbar QRCodeAuthorizationToolbar;
    TextView tvTime, toolbar_title;
    String uuid = "", titleName = "", getTime = "", getTimeStamp = "";
    Context context;
    String QRCodeData = "";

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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_generator);
        context = this;
        intent = getIntent();
        // 取得 intent 的資料
        uuid = intent.getStringExtra("uuid");
        titleName = intent.getStringExtra("titleName");
        // 取得目前時間
        Date date = new Date();
        getTimeStamp = String.valueOf(date.getTime());
        // 轉換日期格式
        SimpleDateFormat Dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The pattern gives a 24-hour clock with seconds, in the device's default time zone.
        getTime = Dateformat.format(new Date(System.currentTimeMillis()));

        // 初始化物件
        ViewInit();

        // 執行QRCode
        getQRCodeGenerator();
    }

    /**
     * Must run before getQRCodeGenerator, which writes to tvTime and linearlayout.
     */
    public void ViewInit() {
        Generatorlayout = (LinearLayout) findViewById(R.id.Generatorlayout);
        linearlayout = (LinearLayout) findViewById(R.id.linearlayout);
        tvTime = (TextView) findViewById(R.id.tvTime);
        QRCodeAuthorizationToolbar = (Toolbar) findViewById(R.id.QRCodeAuthorizationToolbar);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        setSupportActionBar(QRCodeAuthorizationToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar_title.setText(titleName);
    }

    public void getQRCodeGenerator() {
        tvTime.setText("授權時間：" + getTime);
        // 要轉換成 QR Code 的資料
        QRCodeData = uuid;
        Log.i("JSON_LOG", QRCodeData);
        // 開始產生 QR Code 的 BitMatrix
        QRCodeWriter writer = new QRCodeWriter();
        try {
            Hashtable<EncodeHintType, Object> hint =
                    new Hashtable<>();
            // UTF-8 lets text beyond ASCII be encoded in the code.
            hint.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            // A 1x1 request is smaller than any QR code, so the writer returns its natural grid of
            // one bit per module plus its quiet-zone margin, and QRCodeDrawer scales that up to
            // the view.
            BitMatrix bitMatrix =
                    writer.encode(QRCodeData, BarcodeFormat.QR_CODE, 1, 1, hint);

            // QRCodeDrawer 是一個繼承 View 的類別
            // 將畫面設定為上面建立的 QRCodeDrawer
            QRCodeDrawer qrcodeimg = new QRCodeDrawer(context, bitMatrix);
            // Clearing first keeps the drawer the only child of the layout.
            linearlayout.removeAllViews();
            linearlayout.addView(qrcodeimg);
        } catch (Exception e) {
            // An encoding failure, such as empty data, is only printed and leaves the layout
            // unchanged.
            e.printStackTrace();
        }
    }


}
