package tw.com.solroro.FPCDynamicForm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.UUID;

//動態表單入口：由主程式選單 (type 3) 呼叫
public class DynamicForm {

    public static void createForm(Context context, String formUrl, String tokenApiUrl, String accessToken, String tokenName) {
        App.sInstance = context.getApplicationContext();
        App.sp = App.sInstance.getSharedPreferences("FPCDynamicForm", Context.MODE_PRIVATE);
        try {
            App.appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        App.deviceAppUUID = App.sp.getString("deviceAppUUID", "");
        if (App.deviceAppUUID.equals("")) {
            App.deviceAppUUID = UUID.randomUUID().toString();
            App.sp.edit().putString("deviceAppUUID", App.deviceAppUUID).apply();
        }

        Intent intent = new Intent(context, FPCDynamicFormList.class);
        intent.putExtra("formUrl", formUrl);
        intent.putExtra("tokenApiUrl", tokenApiUrl);
        intent.putExtra("accessToken", accessToken);
        intent.putExtra("tokenName", tokenName);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
