package tw.com.solroro.FPCDynamicForm;

import android.content.Context;
import android.content.SharedPreferences;

//函式庫共用資料：App 只能有一個 (factorycloud.App)，由 DynamicForm.createForm 設定
public class App {
    public static Context sInstance;
    public static SharedPreferences sp;
    public static String appVersion = "";
    public static String deviceAppUUID = "";
}
