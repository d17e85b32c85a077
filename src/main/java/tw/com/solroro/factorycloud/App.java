package tw.com.solroro.factorycloud;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.Locale;
import java.util.UUID;

public class App extends Application {
    public static App sInstance;
    public static SharedPreferences sp;

    public static String appVersion = "4.6.5";
    public static int platformNumber = 2;   //Android
    public static String modelName = Build.MODEL;
    public static String deviceOSVersion = Build.VERSION.RELEASE;
    public static String locale = Locale.getDefault().toString();
    public static String deviceAppUUID = "";
    public static boolean isDebugMode = false;
    public static int refreshList = 1;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        sp = getSharedPreferences("factorycloud", Context.MODE_PRIVATE);
        deviceAppUUID = sp.getString("deviceAppUUID", "");
        if (deviceAppUUID.equals("")) {
            deviceAppUUID = UUID.randomUUID().toString();
            sp.edit().putString("deviceAppUUID", deviceAppUUID).apply();
        }
    }

    public static String getPushToken() {
        return sp.getString("pushToken", "");
    }

    public static void setPushToken(String pushToken) {
        sp.edit().putString("pushToken", pushToken == null ? "" : pushToken).apply();
    }

    //JPush 未使用
    public static String getJPushToken() {
        return "";
    }
}
