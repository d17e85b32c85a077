/*
 * Scans codes with the CodeScanner library on a CodeScannerView and decides what to do with each
 * result. Web addresses get a confirm dialog. Codes whose hyphen prefix matches the server's
 * extension table are dialed with the extension appended, phone-like text is dialed as is, and
 * anything else is reported. onCreate sets up the views, requests the extension table and wires
 * the decode callback; onResume starts the preview and onPause releases the scanner's resources.
 * Decode results are handled on the UI thread, which is also where the extension list is replaced.
 */
package tw.com.solroro.factorycloud.QRCode;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.DecodeCallback;
import com.google.gson.Gson;
import com.google.zxing.Result;

import java.util.ArrayList;
import java.util.regex.Pattern;

import tw.com.solroro.factorycloud.CommonActivity;
import tw.com.solroro.factorycloud.Model.ExtensionTableMainMenu;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.Localizable;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

public class QRCodeScanner2  extends CommonActivity {
    /**
     * Built in onCreate after the views are found, started in onResume and released in onPause.
     */
    private CodeScanner mCodeScanner;
    CodeScannerView scannerView;
    LinearLayout linearlayout;
    TextView textView;
    /**
     * Empty until the extension-table response arrives, then replaced on the UI thread by a
     * one-element list.
     */
    public ArrayList<ExtensionTableMainMenu> ExtensionTableList = new ArrayList<>();
    public TextView toolbar_title;
    public Toolbar QRCodeScannerToolbar2;
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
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
        // initComponents must run before the scanner is built, because the CodeScanner constructor
        // takes the scannerView found there.
        initComponents();
        // The table is fetched asynchronously, so codes decoded before its answer skip the
        // extension lookup.
        getExtensionTable();
        mCodeScanner = new CodeScanner(this, scannerView);
        mCodeScanner.setDecodeCallback(new DecodeCallback() {
            @Override
            public void onDecoded(@NonNull final Result result) {
                // Handling is posted to the UI thread because it shows dialogs, starts activities
                // and reads ExtensionTableList there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Text containing an http or https scheme anywhere counts as a web
                        // address; the Result's string form is used for every check below.
                        if (result.toString().contains("http://") || result.toString().contains("https://")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(QRCodeScanner2.this);
                            builder.setTitle(Localizable.valueOf(R.string.prompt_message));
                            builder.setMessage(Localizable.valueOf(R.string.Whethertogo) + "\n" + result.toString());
                            builder.setIcon(R.mipmap.ic_launcher);
                            builder.setCancelable(false);
                            builder.setPositiveButton(Localizable.valueOf(R.string.action_confirm), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Confirm hands the address to the inherited handler without
                                    // restarting the preview; Cancel restarts it so another code
                                    // can be read.
                                    getDisposableTokenAndOpenWebViewFromQRCode(Localizable.valueOf(R.string.app_name), String.valueOf(result));
                                    dialog.dismiss();
                                }
                            });
                            builder.setNegativeButton(Localizable.valueOf(R.string.action_cancel), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    mCodeScanner.startPreview();
                                }
                            });
//create the dialog and show it
                            builder.create().show();
                        }
                        else{
                            Boolean found=false;
                            String PhoneNumber="";
                            //skip the lookup while the extension table has not been loaded
                            int extensionCount = ExtensionTableList.isEmpty() ? 0 : ExtensionTableList.get(0).data.size();
                            // The code is split at its first hyphen and the prefix is compared
                            // with every entry's code, with the last match supplying the phone
                            // number; a code without a hyphen never matches.
                            for(int i=0;i<extensionCount;i++){
                                if(result.toString().contains("-")) {
                                    if (ExtensionTableList.get(0).data.get(i).code.equals(result.toString().substring(0, result.toString().indexOf("-")))) {
                                        found = true;
                                        PhoneNumber = ExtensionTableList.get(0).data.get(i).phoneNumber;
                                    }
                                }
                            }
                            if(found){
                                found=false;
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                // Example: code 7-21 with an entry coded 7 whose phone number is
                                // 031234567 dials tel:031234567,21, and then this screen finishes.
                                intent.setData(Uri.parse(String.format("tel:%1$s", PhoneNumber+","+result.toString().substring(result.toString().indexOf("-")+1,result.toString().length()))));
                                startActivity(intent);
                                finish();
                            }
                            else {
                                // With no table match, the text is tried as a + international
                                // number, then against the mobile pattern, then against the
                                // landline pattern; any hit dials the text unchanged and closes
                                // the screen.
                                if (result.toString().substring(0, 1).equals("+")) {
                                    Log.v("getPhoneData", result.toString());
                                    Intent intent = new Intent(Intent.ACTION_DIAL);
                                    intent.setData(Uri.parse(String.format("tel:%1$s", result.toString())));
                                    startActivity(intent);
                                    finish();
                                } else if (checkCellphone(result.toString())) {
                                    Log.v("getPhoneData", result.toString());
                                    Intent intent = new Intent(Intent.ACTION_DIAL);
                                    intent.setData(Uri.parse(String.format("tel:%1$s", result.toString())));
                                    startActivity(intent);
                                    finish();
                                } else if (checkTelephone(result.toString())) {
                                    Log.v("getPhoneData", result.toString());
                                    Intent intent = new Intent(Intent.ACTION_DIAL);
                                    intent.setData(Uri.parse(String.format("tel:%1$s", result.toString())));
                                    startActivity(intent);
                                    finish();
                                } else {
                                    Log.v("getPhoneData", result.toString());
                                    // Unrecognized codes get a notice, and confirming restarts the
                                    // preview for another attempt.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(QRCodeScanner2.this);
                                    builder.setTitle(Localizable.valueOf(R.string.prompt_message));
                                    builder.setMessage(Localizable.valueOf(R.string.NullOfBarCode));
                                    builder.setIcon(R.mipmap.ic_launcher);
                                    builder.setCancelable(false);
                                    builder.setPositiveButton(Localizable.valueOf(R.string.action_confirm), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                            mCodeScanner.startPreview();
                                        }
                                    });
//create the dialog and show it
                                    builder.create().show();
                                }
                            }
                        }
                        // The decoded text is shown in a toast after every branch, including those
                        // that have just called finish().
                        Toast.makeText(QRCodeScanner2.this, result.getText(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    private void initComponents() {
        scannerView=findViewById(R.id.scanner_view);
        linearlayout=findViewById(R.id.linearlayout);
        // Alpha 150 out of 255 leaves the overlay partly transparent over the scanner view.
        linearlayout.getBackground().setAlpha(150);
        textView=findViewById(R.id.textView);
        textView.setText(Localizable.valueOf(R.string.QRCodeMessage));
        QRCodeScannerToolbar2=findViewById(R.id.QRCodeScannerToolbar2);
        QRCodeScannerToolbar2.setBackgroundColor(Color.parseColor("#EFEFEF"));
        setSupportActionBar(QRCodeScannerToolbar2);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar_title=findViewById(R.id.toolbar_title);
        toolbar_title.setText("QRCode掃瞄器");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The preview runs only while the screen is in the foreground, since onPause releases the
        // scanner's resources each time.
        mCodeScanner.startPreview();
    }

    @Override
    protected void onPause() {
        // Resources are released before the superclass pause runs.
        mCodeScanner.releaseResources();
        super.onPause();
    }

    public void getExtensionTable(){
        // The parsed response replaces ExtensionTableList on the UI thread, so decode handling,
        // also on that thread, sees either an empty list or the whole loaded table.
        API.post(API.getExtensionTable, new String[]{}, new ResponseCallback() {
            @Override
            public void failure() {
                // Failure is only printed; lookups then fall through to the phone-number patterns.
                print("API Call fail");
            }
            @Override
            public void processException(String errMessage, Object jsonObj) {
                QRCodeScanner2.this.processExceptionMain(errMessage, jsonObj);
                Log.v("getresult",errMessage);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void response(String jsonS) {
                print(jsonS);
                Gson gson = new Gson();
                // The whole body maps to one ExtensionTableMainMenu whose data entries carry the
                // code and phoneNumber values used in the lookup.
                final ExtensionTableMainMenu menu = gson.fromJson(jsonS, ExtensionTableMainMenu.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ExtensionTableList= new ArrayList<>();
                        ExtensionTableList.add(menu);
                    }
                });

            }
        });
    }

    /**
     * 用正規表示式完整比對字串
     */
    public static boolean check(String content, String regex) {
        // Full-string match: extra characters before or after a valid number make it fail.
        return Pattern.compile(regex).matcher(content).matches();
    }

    /**
     * 檢查是否符合手機號碼格式 (09xxxxxxxx)
     * @param content 待驗證的字串
     */
    public static boolean checkCellphone(String content) {
        // One or more 09 pairs, then exactly eight digits: 0912345678 passes, and 09123456789
        // fails with nine trailing digits.
        return check(content, "(09)+[\\d]{8}");
    }

    /**
     * 檢查是否符合市話號碼格式 (0x-xxxxxxxx,區碼後的 - 可省略)
     */
    public static boolean checkTelephone(String content) {
        // A 0, one or two digits, an optional hyphen, then six to eight digits: 04-1234567 passes,
        // and 012345 fails, having too few digits after the area part.
        return check(content, "0\\d{1,2}-?(\\d{6,8})");
    }
}
