/*
 * Serves as the home screen. onCreate copies notification-related extras from the launching
 * intent, starts push registration when Play services is usable, sends the user to login when no
 * access token exists (unless launched from login), asks for runtime permissions, then calls
 * getMainMenu. getMainMenu posts the menu request and parses the reply with Gson into one
 * MainMenu, kept as menuList element 0. Its callback builds the grid and toolbar through initial,
 * shows the unread badge, replays a pending notification, reports device information once and may
 * log into the e-commerce module. onActivityResult reloads the menu when a child screen returns
 * App.refreshList.
 */
package tw.com.solroro.factorycloud;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;

import tw.com.solroro.factorycloud.Adapter.MainActivityAdapter;
import tw.com.solroro.factorycloud.FPHI.FPHIEcommerce;
import tw.com.solroro.factorycloud.GCM.RegistrationIntentService;
import tw.com.solroro.factorycloud.MCC.MCCcheckAuth;
import tw.com.solroro.factorycloud.Model.FPHILoginMainMenu;
import tw.com.solroro.factorycloud.Model.GlobalData;
import tw.com.solroro.factorycloud.Model.MainMenu;
import tw.com.solroro.factorycloud.Model.User;
import tw.com.solroro.factorycloud.QRCode.QRCodeScanner2;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.FunctionCode2Activity;
import tw.com.solroro.factorycloud.Util.JSONKey;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

public class MainActivity extends CommonActivity {

    public static TextView toolbar_title;
    public static int count = 0;
    public static String MainWebToken = "";
    public static TextView txtCount;

    /**
     * Set by getMainMenu: true only when the menu's defaultFunctionCode is FHI_ECOMMERCE_EMPLOYEE,
     * false for any other code; it holds true until a menu reply arrives.
     */
    public static Boolean isFPHI = true;

    Context context;
    String pushtoken = "";
    /**
     * Read from the launching intent's extras; when true, the redirect to LoginActivity for a
     * missing access token is skipped.
     */
    private boolean isFromLoginActivity = false;
    /**
     * Makes getMainMenu report device information only after its first successful reply on this
     * instance; the push token refresh path calls updateDeviceInformation on its own.
     */
    private boolean isDeviceUpdated = false;
    /**
     * Request code for the permission request in onCreate; onRequestPermissionsResult does not
     * check it.
     */
    private static final int REQUEST_PHONE_STATE = 0;

    RecyclerView recyclerView;
    MainActivityAdapter mainActivityAdapter;
    RelativeLayout qrcode;
    RelativeLayout message;
    RelativeLayout setting;

    /**
     * Holds at most one element, the parsed MainMenu; getMainMenu assigns a new list on each
     * reply, and the span lookups and toolbar badge read element 0.
     */
    public ArrayList<MainMenu> menuList = new ArrayList<>();

    Intent intent;
    /**
     * String extras from the launching intent, each "" when absent; getMainMenu forwards them
     * unchanged to the notification screen when pendingIntent is "yes".
     */
    String pendingIntent = "";
    String mode = "";
    String JsonData = "";
    String COMPLETEDMode = "";
    String CREATEMode = "";
    String MessageTitleName = "";
    String NotificationPutIn = "";
    String type="";

    Toolbar MainActivityToolbar;

    /**
     * Gates both the app directory creation in onCreate and the QR scanner button.
     */
    PermissionCheck permissionCheck = new PermissionCheck();

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground clears MCCcheckAuth.mode and replaces GlobalData.GD with a
        // new instance, so values other screens left there do not carry over.
        MCCcheckAuth.mode = "";
        GlobalData.GD = new GlobalData();
    }

    /**
     * Returns true only when Play services reports SUCCESS; a non-recoverable error also finishes
     * the activity, while a recoverable one just returns false without showing any dialog.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (!GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                finish();
            }
            return false;
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;

        CreateProgressBar(this);

        // Each optional string extra is copied into a field with null replaced by "", so later
        // equals calls need no null check.
        intent  = getIntent();

        if(intent.getStringExtra("JsonData") != null){
            JsonData = intent.getStringExtra("JsonData");
        }else{
            JsonData = "";
        }
        if(intent.getStringExtra("mode") != null){
            mode = intent.getStringExtra("mode");
        }else{
            mode = "";
        }
        if(intent.getStringExtra("type") != null){
            type = intent.getStringExtra("type");
        }else{
            type = "";
        }
        if(intent.getStringExtra("COMPLETEDMode") != null){
            COMPLETEDMode = intent.getStringExtra("COMPLETEDMode");
        }else{
            COMPLETEDMode = "";
        }
        if(intent.getStringExtra("CREATEMode") != null){
            CREATEMode = intent.getStringExtra("CREATEMode");
        }else{
            CREATEMode = "";
        }
        if(intent.getStringExtra("MessageTitleName") != null){
            MessageTitleName = intent.getStringExtra("MessageTitleName");
        }else{
            MessageTitleName = "";
        }
        if(intent.getStringExtra("NotificationPutIn") != null){
            NotificationPutIn = intent.getStringExtra("NotificationPutIn");
        }else{
            NotificationPutIn = "";
        }

        if(intent.getStringExtra("pendingIntent") == null) {
            pendingIntent = "";
        }else {
            pendingIntent = intent.getStringExtra("pendingIntent");
        }

        // Push registration runs as a background service and is started only when Play services is
        // usable.
        if (checkPlayServices()) {
            Intent gcmintent = new Intent(this, RegistrationIntentService.class);
            context.startService(gcmintent);
        }

        // getBoolean yields false when the key is absent, so a launch without this extra counts as
        // not from login.
        if (MainActivity.this.getIntent() != null && MainActivity.this.getIntent().getExtras() != null) {
            isFromLoginActivity = getIntent().getExtras().getBoolean("isFromLoginActivity");
        }

        // Without an access token this activity hands off to LoginActivity and finishes; the
        // return stops menu loading and view setup for the closing instance.
        if(!isFromLoginActivity) {
            if (User.getAccessToken().equals("")) {
                Intent intent = new Intent();
                intent.setClass(this, LoginActivity.class);
                startActivity(intent);
                finish();
                return;
            }
        }

        // WRITE_EXTERNAL_STORAGE serves as the probe: when it is not granted, the whole permission
        // set is requested and the answer arrives in onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.INTERNET, Manifest.permission.WAKE_LOCK, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PHONE_STATE);
            // The main directory is built only when PermissionCheck passes; the menu request below
            // runs either way.
            if (permissionCheck.PermissionCheck(this)){
                new BuildDir().BuildMainDir();
            }
        // The menu loads asynchronously, so the grid and toolbar actions appear later from its
        // callback, while the title is set right away.
        getMainMenu();
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText(R.string.app_name);
    }

    /**
     * Builds the grid layout, toolbar actions and adapter from the menu; getMainMenu calls it on
     * the UI thread after every menu reply that produced an element.
     */
    private void initial(ArrayList<MainMenu> menuList) {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        MainActivityToolbar = (Toolbar) findViewById(R.id.MainActivityToolbar);
        Configuration configuration = this.getResources().getConfiguration();

        // Each section takes one header row followed by its function cells, so header positions
        // are 0, then the previous header plus that section's function count plus 1. Example:
        // sections with 2 and 3 functions put headers at 0 and 3; those positions span all 4
        // columns and every other position spans 1.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) { //横屏 GridView 四排
            GridLayoutManager gridman = new GridLayoutManager(this, 4);
            gridman.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int index = 0;
                    if (menuList != null && menuList.size() != 0) {
                        if (menuList.get(0) != null && menuList.get(0).menu != null && menuList.get(0).menu.size() != 0) {
                            for (int j = 0; j < menuList.get(0).menu.size(); j++) {
                                if (position == index) {
                                    return 4;
                                }
                                index += menuList.get(0).menu.get(j).functions.size() + 1;
                            }
                        }
                    }
                    return 1;
                }

            });
            recyclerView.setLayoutManager(gridman);
        }

        // Same header rule with 3 columns: header positions span the full row of 3 and function
        // cells span 1.
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) { // 竖屏 GridView 三排
            GridLayoutManager gridmanager = new GridLayoutManager(this, 3);
            gridmanager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int index = 0;
                    for (int i = 0; i < menuList.get(0).menu.size(); i++) {
                        if (position == index) {
                            return 3;
                        }
                        index += menuList.get(0).menu.get(i).functions.size() + 1;
                    }
                    return 1;
                }
            });
            recyclerView.setLayoutManager(gridmanager);
        }
        // Inflating only while the toolbar menu is empty keeps repeated calls to initial from
        // adding duplicate items.
        if (MainActivityToolbar.getMenu().size() == 0) {
            MainActivityToolbar.inflateMenu(R.menu.main_activity_item);
            MainActivityToolbar.getMenu().findItem(R.id.Setting).setVisible(true);
            MainActivityToolbar.getMenu().findItem(R.id.qrcode).setVisible(true);
            MainActivityToolbar.getMenu().findItem(R.id.Message).setVisible(true);
        }
        // The toolbar items use custom action views, so clicks are wired on layouts found inside
        // those views instead of through menu item callbacks.
        View v =MainActivityToolbar.getMenu().findItem(R.id.Message).getActionView();
        View QR =MainActivityToolbar.getMenu().findItem(R.id.qrcode).getActionView();
        View Set =MainActivityToolbar.getMenu().findItem(R.id.Setting).getActionView();
        qrcode = (RelativeLayout) QR.findViewById(R.id.qrcode);
        setting = (RelativeLayout) Set.findViewById(R.id.setting);
        qrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The scanner opens only when PermissionCheck passes; otherwise the tap does
                // nothing here.
                if (permissionCheck.PermissionCheck(MainActivity.this)){
                    //QR_Code掃瞄器
                    Intent intentqrcodescan = new Intent();
                    intentqrcodescan.setClass(getApplicationContext(), QRCodeScanner2.class);
                    intentqrcodescan.putExtra("titleName","QRCode掃瞄器");
                    startActivity(intentqrcodescan);
                }

            }

        });
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent SettingIntent = new Intent();
                SettingIntent.putExtra("Version", String.valueOf(App.appVersion));
                SettingIntent.setClass(getApplicationContext(), SettingActivity.class);
                // Started for a result so onActivityResult can reload the menu when Settings
                // returns App.refreshList.
                startActivityForResult(SettingIntent, 0);
            }
        });

        // Stored in the static txtCount field; getMainMenu looks the badge up again from the
        // toolbar before writing to it.
        txtCount = (TextView) v.findViewById(R.id.txtCount);
        message = (RelativeLayout) v.findViewById(R.id.message);
        message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent notificationIntent = new Intent();
                // The target screen class is looked up by function code in
                // FunctionCode2Activity.table.
                notificationIntent.setClass(context, FunctionCode2Activity.table.get("ML_LIMS_NotificationMessage"));
                context.startActivity(notificationIntent);
            }
        });
        // A new adapter is built over the given list on each call instead of updating the previous
        // one.
        mainActivityAdapter = new MainActivityAdapter(context, menuList, recyclerView);
        recyclerView.setAdapter(mainActivityAdapter);
        mainActivityAdapter.notifyDataSetChanged();
    }

    /**
     * Posts the e-commerce login with no parameters; on a SUCCESS result it opens FPHIEcommerce on
     * the UI thread. A non-empty FromMessageData is forwarded as JsonData with mode FromMessage,
     * while "" opens the module's default screen. Any other result opens nothing, and a failed
     * call hides the progress bar.
     */
    public void fhiecLogin(final String FromMessageData) {
        API.post(API.FHIEC.fhiecLogin, new String[]{}, new ResponseCallback() {
            @Override
            public void failure() {
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressBar(context);
                    }
                });
                print("API Call fail");
            }

            @Override
            public void processException(String errorMessage, Object response) {
                processExceptionMain(errorMessage, response);
            }

            ;

            @Override
            public void response(final String data) {
                print(data);
                // The reply is parsed on the callback thread; only starting the activity is posted
                // to the UI thread.
                final FPHILoginMainMenu loginMainMenu = new Gson().fromJson(data, FPHILoginMainMenu.class);
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (loginMainMenu.result.equals("SUCCESS")) {
                            Log.v("isFPHIMode", "isok");
                            if (!FromMessageData.equals("")) {
                                Intent fphiec = new Intent();
                                fphiec.setClass(context, FPHIEcommerce.class);
                                fphiec.putExtra("JsonData", FromMessageData);
                                fphiec.putExtra("titleName", "電子商務");
                                fphiec.putExtra("mode", "FromMessage");
                                context.startActivity(fphiec);
                            } else {
                                //電子商務
                                Intent intentfphiec = new Intent();
                                intentfphiec.putExtra("titleName", "電子商務");
                                intentfphiec.setClass(context, FPHIEcommerce.class);
                                context.startActivity(intentfphiec);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Shows the progress bar, then posts the main menu request; the failure callback hides the
     * bar, the success path hides it inside its UI runnable, and processException is passed to
     * processExceptionMain.
     */
    private void getMainMenu() {
        ShowProgressBar(context);
        API.post(API.mainMenu, new String[]{}, new ResponseCallback() {
            @Override
            public void failure() {
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressBar(context);
                    }
                });
                print("API Call fail");
            }

            @Override
            public void processException(String errorMessage, Object response) {
                processExceptionMain(errorMessage, response);
            }

            ;

            @Override
            public void response(String data) {
                print(data);
                final MainMenu mainMenu = new Gson().fromJson(data, MainMenu.class);
                // The field gets a new list rather than being cleared, and initial then builds a
                // new adapter over it.
                menuList = new ArrayList<>();
                if (mainMenu != null) {
                    menuList.add(mainMenu);
                }
                //為了FakeAccessToken
                if (User.getFakeAccessToken().equals("")) {
                    User.setIsSuperUser(mainMenu.isSuperUser);
                }
                //Token更新
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // New Token update
                        if (mainMenu != null) {
                                // When the server flags the push token for refresh, the instance
                                // ID is deleted and a new token fetched on a separate thread,
                                // since these Instance ID calls block on network I/O; the new
                                // token is saved in App and reported through
                                // updateDeviceInformation.
                                if (menuList.get(0).pushTokenNeedRefreshFlag) {
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                    InstanceID instanceID = InstanceID.getInstance(context);
                                    try {
                                        // A failed delete is only logged, and the token fetch is
                                        // still attempted.
                                        instanceID.deleteInstanceID();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        pushtoken = instanceID.getToken(getString(R.string.gcm_defaultSenderId),
                                                GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
                                        App.setPushToken(pushtoken);
                                        updateDeviceInformation();
                                        Log.i("Token", "GCM TOKEN: " + App.getPushToken());
                                        Log.i("Token", "JPUSH TOKEN: " + App.getJPushToken());
                                    } catch (IOException ee) {
                                        ee.printStackTrace();
                                    }
                                        }
                                    }).start();
                                }
                            }

                        // The grid and toolbar are built only when a menu was parsed.
                        if (menuList.size() != 0) {
                            initial(menuList);
                        }

                        // This code already runs on the UI thread, so runOnUiThread executes the
                        // runnable immediately.
                        MainActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    txtCount = (TextView) MainActivityToolbar.getMenu().findItem(R.id.Message).getActionView().findViewById(R.id.txtCount);
                                    // The badge is hidden for zero unread notifications and
                                    // otherwise shows the count.
                                    if(Integer.valueOf(menuList.get(0).notification.unreadNotifications) == 0) {
                                        txtCount.setVisibility(View.INVISIBLE);
                                    }
                                    else {
                                        txtCount.setVisibility(View.VISIBLE);
                                        txtCount.setText(String.valueOf(menuList.get(0).notification.unreadNotifications));
                                    }
                                }
                            });
                        hideProgressBar(context);

                        // When a notification launched this activity with pendingIntent "yes", it
                        // is replayed to the notification message screen with every saved extra;
                        // type FHIEC is left out of this replay.
                        if (pendingIntent.equals("yes") && !type.equals("FHIEC")) {
                            final Intent pendingIntent = new Intent();
                            pendingIntent.putExtra("JsonData", JsonData);
                            pendingIntent.putExtra("mode", mode);
                            pendingIntent.putExtra("pendingIntent", "yes");
                            pendingIntent.putExtra("COMPLETEDMode", COMPLETEDMode);
                            pendingIntent.putExtra("CREATEMode", CREATEMode);
                            pendingIntent.putExtra("MessageTitleName", MessageTitleName);
                            pendingIntent.putExtra("NotificationPutIn", NotificationPutIn);
                            pendingIntent.putExtra("type", type);
                            pendingIntent.setClass(context, FunctionCode2Activity.table.get("ML_LIMS_NotificationMessage"));
                            context.startActivity(pendingIntent);
                            // Clearing the field keeps later menu reloads, such as after Settings
                            // returns App.refreshList, from opening the notification again.
                            MainActivity.this.pendingIntent = "";
                        }
                        }
                    });


                // Device information is reported after the first successful menu reply of this
                // instance only.
                if (!isDeviceUpdated) {
                    isDeviceUpdated = true;
                    updateDeviceInformation();
                }
                // Only this default function code triggers the e-commerce login; JsonData is
                // passed so a notification payload opens inside that module.
                if(menuList.get(0).defaultFunctionCode.equals("FHI_ECOMMERCE_EMPLOYEE")) {
                    isFPHI = true;
                    if(isFPHI) {
                        fhiecLogin(JsonData);
                    }
                }else {
                    isFPHI = false;
                }
            }
        });
    }

    /**
     * Sends platform number, both push tokens, model, OS version, device UUID, locale and debug
     * flag as alternating key and value strings; the reply is only printed.
     */
    private void updateDeviceInformation() {
        API.post(API.updateDeviceInformation, new String[]{JSONKey.platformNumber, String.valueOf(App.platformNumber),
                        JSONKey.pushToken, App.getPushToken(), JSONKey.JPushToken, App.getJPushToken(),JSONKey.model, App.modelName, JSONKey.OSVersion, App.deviceOSVersion,
                        JSONKey.deviceID, App.deviceAppUUID, JSONKey.locale, App.locale, JSONKey.isDebugMode, String.valueOf(App.isDebugMode)},
                new ResponseCallback() {
                    @Override
                    public void failure() {
                        print("API Call fail");
                    }

                    @Override
                    public void processException(String errorMessage, Object response) {
                        processExceptionMain(errorMessage, response);
                    }

                    @Override
                    public void response(String data) {
                        print(data);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.v("regetData", String.valueOf(requestCode) + "_" + String.valueOf(resultCode));
        // A child screen returning App.refreshList reloads the whole menu; any other result only
        // redraws the current adapter.
        if (resultCode == App.refreshList) {
            getMainMenu();
        } else {
            mainActivityAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first entry of the result is checked; a denial there shows a non-cancelable
        // dialog saying that storage, camera and other permissions are needed and can be enabled
        // in the device's app settings.
        if (grantResults.length > 0
                && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
            alertDialog.setTitle("訊息提示");
            alertDialog.setMessage("請允許App所需要的權限（如儲存空間，相機等），方可使用該功能\n\n如您先前按下拒絕並永不再詢問\n\n請至裝置設定處的應用程式內開啟App相關所需要的權限");
            alertDialog.setIcon(R.drawable.appiconandroid);
            alertDialog.setCancelable(false);
            alertDialog.setPositiveButton("確認", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog permissionDialog = alertDialog.create();
            permissionDialog.show();
        }
    }
}
