/*
 * Scans barcodes through the device camera with the Google Play services vision detector and acts
 * on the first code it reads. onCreate starts loading an extension table from the server and sets
 * up the toolbar. Each onResume builds a fresh detector and camera source, and the camera starts
 * once the preview surface exists and camera permission is held. Detections are handed to
 * setBarCode, which on the UI thread offers to open a web address, dials a looked-up extension or
 * a recognized phone number, or reports an unusable code. The isGetQRData flag lets one code be
 * handled at a time until a dialog button releases it.
 */
package tw.com.solroro.factorycloud.QRCode;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Pattern;

import tw.com.solroro.factorycloud.CommonActivity;
import tw.com.solroro.factorycloud.Model.ExtensionTableMainMenu;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.Localizable;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

public class QRCodeScanner extends CommonActivity {
    SurfaceView surfaceView;
    /**
     * Rebuilt in every onResume and released in onPause, so it is only usable between those two
     * calls.
     */
    private CameraSource cameraSource;
    private BarcodeDetector barcodeDetector;
    /**
     * Request code matched in onRequestPermissionsResult; any other code arriving there closes the
     * screen.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 201;
    LinearLayout linearlayout;
    TextView textView;
    public Toolbar QRCodeScannerToolbar;
    //local variable to store the bar code data
    String intentData = "";
    //whether a scanned code is currently being handled
    public Boolean isGetQRData = false;
    /**
     * Empty until getExtensionTable's response arrives, then replaced on the UI thread by a new
     * list holding that one parsed response rather than appended to.
     */
    public ArrayList<ExtensionTableMainMenu> ExtensionTableList=new ArrayList<>();
    public TextView toolbar_title;
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's up arrow is handled: it closes the screen, and the item still falls
        // through to the superclass.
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
        setContentView(R.layout.activity_qrcode_scanner);
        // The table request starts before the views are set up and answers later, so codes scanned
        // before then skip the extension lookup.
        getExtensionTable();
        initComponents();
    }

    private void initComponents() {
        linearlayout=findViewById(R.id.linearlayout);
        // Alpha 150 out of 255 makes the overlay's background partly see-through over the camera
        // preview.
        linearlayout.getBackground().setAlpha(150);
        surfaceView=findViewById(R.id.surfaceView);
        textView=findViewById(R.id.textView);
        textView.setText(Localizable.valueOf(R.string.QRCodeMessage));
        QRCodeScannerToolbar=findViewById(R.id.QRCodeScannerToolbar);
        QRCodeScannerToolbar.setBackgroundColor(Color.parseColor("#EFEFEF"));
        // The toolbar is installed as the action bar first so the up-arrow settings below apply to
        // it.
        setSupportActionBar(QRCodeScannerToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar_title=findViewById(R.id.toolbar_title);
        toolbar_title.setText("QRCode掃瞄器");
    }

    /**
     * Called from every onResume, so a paused and resumed screen gets a new detector, camera
     * source and surface callback. The 1920x1080 preview size is only a request, and the camera
     * itself is started from surfaceCreated through openCamera.
     */
    private void initialiseDetectorsAndSources() {
        //Configure the Barcode Detector to accept all barcode formats
        barcodeDetector = new BarcodeDetector.Builder(this)
                .setBarcodeFormats(Barcode.ALL_FORMATS)
                .build();
        //With the help of Camera Source we can show camera on Surface View (Remember that you need to give permission)
        cameraSource = new CameraSource.Builder(this, barcodeDetector)
                .setRequestedPreviewSize(1920, 1080)
                .setAutoFocusEnabled(true)
                .build();
        //start the camera when the surface is created and stop it when the surface is destroyed
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                openCamera();
            }
            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Stops frames when the preview surface goes away; the camera source itself is
                // released separately in onPause.
                cameraSource.stop();
            }
            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }
        });
        // The processor receives results for every analysed frame, not once per code, so repeated
        // hits of the same code are filtered later by isGetQRData.
        barcodeDetector.setProcessor(new Detector.Processor<Barcode>() {
            @Override
            public void release() {
            }
            //receiveDetections how we can read the qr code
            @Override
            public void receiveDetections(Detector.Detections<Barcode> detections) {
                final SparseArray<Barcode> barcodes = detections.getDetectedItems();
                // Frames where nothing was recognized give an empty array and are ignored.
                if (barcodes.size() > 0) {
                    setBarCode(barcodes);
                }
            }
        });
    }

    private void openCamera() {
        try {
            //Check if the user gave permission or not if not then we will request it
//else we open the camera
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                // Starting needs both the surface from the callback and the granted permission;
                // when permission is missing, the request result calls back into this method.
                cameraSource.start(surfaceView.getHolder());
            } else {
                ActivityCompat.requestPermissions(
                        this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            }
        } catch (IOException e) {
            // A start failure is only printed, leaving the preview blank with no message to the
            // user.
            e.printStackTrace();
        }
    }

    /**
     * Only the first barcode of a frame is kept, and all handling that touches dialogs or
     * activities is posted to the UI thread.
     */
    private void setBarCode(final SparseArray<Barcode> barcodes) {
        //this line of the code will give us the string value
//we keep the string in intentData for the handling below
        intentData = barcodes.valueAt(0).displayValue;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the first posted detection gets through; later ones see the flag set and do
                // nothing until a dialog button clears it or the screen finishes.
                if(isGetQRData==false) {
                    isGetQRData=true;
                    vibrate();
                    Log.v("getQRCODEData", intentData.toString());
                    // Text containing an http or https scheme anywhere, not just at the start, is
                    // treated as a web address.
                    if (intentData.toString().contains("http://") || intentData.toString().contains("https://")) {
                        // The camera stops while the dialog is up; Cancel restarts it through
                        // openCamera, while Confirm clears the flag but leaves it stopped.
                        cameraSource.stop();
                        AlertDialog.Builder builder = new AlertDialog.Builder(QRCodeScanner.this);
                        builder.setTitle(Localizable.valueOf(R.string.prompt_message));
                        builder.setMessage(Localizable.valueOf(R.string.Whethertogo) + "\n" + intentData.toString());
                        builder.setIcon(R.drawable.appiconandroid);
                        builder.setCancelable(false);
                        builder.setPositiveButton(Localizable.valueOf(R.string.action_confirm), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The scanned address is passed, with the app name, to the
                                // inherited handler.
                                getDisposableTokenAndOpenWebViewFromQRCode(Localizable.valueOf(R.string.app_name),intentData);
                                isGetQRData=false;
                                dialog.dismiss();
                            }
                        });
                        builder.setNegativeButton(Localizable.valueOf(R.string.action_cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                isGetQRData=false;
                                openCamera();
                                dialog.dismiss();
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
                        // The code is split at its first hyphen: the part before it is compared
                        // with each entry's code, and the part after it becomes the extension.
                        // Every entry is checked and the last match's phone number wins; a code
                        // without a hyphen never matches.
                        for(int i=0;i<extensionCount;i++){
                            if(intentData.toString().contains("-")) {
                                if (ExtensionTableList.get(0).data.get(i).code.equals(intentData.toString().substring(0, intentData.toString().indexOf("-")))) {
                                    found = true;
                                    PhoneNumber = ExtensionTableList.get(0).data.get(i).phoneNumber;
                                }
                            }
                        }
                        if(found){
                            found=false;
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            // Example: scanning 12-345 with an entry whose code is 12 and phone
                            // number 021234567 gives tel:021234567,345, the extension following
                            // the main number after a comma. The screen finishes after handing off
                            // to the dialer.
                            intent.setData(Uri.parse(String.format("tel:%1$s", PhoneNumber+","+intentData.toString().substring(intentData.toString().indexOf("-")+1,intentData.toString().length()))));
                            startActivity(intent);
                            finish();
                        }
                        else {
                            // Without a table match, the code is tried in turn as an international
                            // number starting with +, a mobile number and a landline number; any
                            // match opens the dialer with the text unchanged and closes this
                            // screen.
                            if (intentData.toString().substring(0, 1).equals("+")) {
                                Log.v("getPhoneData", intentData.toString());
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                intent.setData(Uri.parse(String.format("tel:%1$s", intentData.toString())));
                                startActivity(intent);
                                finish();
                            } else if (checkCellphone(intentData.toString())) {
                                Log.v("getPhoneData", intentData.toString());
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                intent.setData(Uri.parse(String.format("tel:%1$s", intentData.toString())));
                                startActivity(intent);
                                finish();
                            } else if (checkTelephone(intentData.toString())) {
                                Log.v("getPhoneData", intentData.toString());
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                intent.setData(Uri.parse(String.format("tel:%1$s", intentData.toString())));
                                startActivity(intent);
                                finish();
                            } else {
                                Log.v("getPhoneData", intentData.toString());
                                // Nothing matched, so the user is told the code is unusable;
                                // confirming clears the flag and calls openCamera so scanning
                                // continues.
                                AlertDialog.Builder builder = new AlertDialog.Builder(QRCodeScanner.this);
                                builder.setTitle(Localizable.valueOf(R.string.prompt_message));
                                builder.setMessage(Localizable.valueOf(R.string.NullOfBarCode));
                                builder.setIcon(R.drawable.appiconandroid);
                                builder.setCancelable(false);
                                builder.setPositiveButton(Localizable.valueOf(R.string.action_confirm), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        isGetQRData = false;
                                        openCamera();
                                        dialog.dismiss();
                                    }
                                });
//create the dialog and show it
                                builder.create().show();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 用正規表示式完整比對字串
     */
    public static boolean check(String content, String regex) {
        // matches() requires the whole string to fit the pattern, so a valid number with extra
        // characters before or after it fails.
        return Pattern.compile(regex).matcher(content).matches();
    }

    /**
     * 檢查是否符合手機號碼格式 (09xxxxxxxx)
     * @param content 待驗證的字串
     */
    public static boolean checkCellphone(String content) {
        // Accepts one or more leading 09 pairs followed by exactly eight digits: 0912345678
        // passes, and 091234567, with seven digits after 09, fails.
        return check(content, "(09)+[\\d]{8}");
    }

    /**
     * 檢查是否符合市話號碼格式 (0x-xxxxxxxx,區碼後的 - 可省略)
     */
    public static boolean checkTelephone(String content) {
        // A 0, one or two more digits, an optional hyphen, then six to eight digits: 02-12345678
        // passes as 0, 2, hyphen and eight digits, and 0212345678 also passes, with the area part
        // taking 21 and leaving seven digits.
        return check(content, "0\\d{1,2}-?(\\d{6,8})");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The released source is not reused; onResume builds a new detector and source.
        cameraSource.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initialiseDetectorsAndSources();
    }

    /**
     * Copies the text to the primary clipboard under the given label and echoes it in a long
     * toast.
     */
    private void copyToClipBoard(String text) {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("QR code Scanner", text);
        clipboardManager.setPrimaryClip(clipData);
        Toast.makeText(QRCodeScanner.this, text, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial, an empty result array or an unknown request code all close the screen; only a
        // grant retries openCamera.
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        finish();
                    } else {
                        openCamera();
                    }
                } else {
                    finish();
                }
                break;
            default:
                finish();
                break;
        }
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // Vibrates for 200 milliseconds to confirm a read; when no vibrator service is
            // returned, the step is skipped.
            vibrator.vibrate(200);
        }
    }

    public void getExtensionTable(){
        // Posts with no parameters. The list is swapped inside runOnUiThread so it only changes on
        // the same thread that reads it in setBarCode.
        API.post(API.getExtensionTable, new String[]{}, new ResponseCallback() {
            @Override
            public void failure() {
                // A failed call is only printed; the table stays empty and scans fall back to the
                // plain phone-number checks.
                print("API Call fail");
            }
            @Override
            public void processException(String errMessage, Object jsonObj) {
                // Server-reported errors go to the shared handler and are logged.
                QRCodeScanner.this.processExceptionMain(errMessage, jsonObj);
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
                // The whole JSON body maps to one ExtensionTableMainMenu whose data list holds the
                // code and phoneNumber entries read by setBarCode.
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
}
