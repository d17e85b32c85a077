/*
 * Background job that reads the current FCM token and stores it through App.setPushToken. When a
 * user access token exists, it also reports the device's push tokens, model, OS version, device
 * ID, locale and debug flag to updateDeviceInformation. Work is queued with enqueueWork and runs
 * in onHandleWork off the main thread. The server reply is only logged.
 */
package tw.com.solroro.factorycloud;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.google.firebase.iid.FirebaseInstanceId;

import tw.com.solroro.factorycloud.Model.User;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.JSONKey;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

//FCM token 更新：保存新token，已登入時送出裝置資訊
public class FcmRegistrationJobIntentService extends JobIntentService {
    /**
     * JobIntentService needs the same job ID on every enqueue of this service class.
     */
    static final int JOB_ID = 1000;

    public static void enqueueWork(Context context, Intent intent) {
        enqueueWork(context, FcmRegistrationJobIntentService.class, JOB_ID, intent);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        String token = FirebaseInstanceId.getInstance().getToken();
        Log.v("FCM", "FCMToken: " + token);
        App.setPushToken(token);
        // An empty access token means no one is logged in. In that case the new token is only
        // stored, not sent.
        if (!User.getAccessToken().equals("")) {
            // The params are flat key, value pairs. The push token is read back through
            // App.getPushToken, not taken from the local variable.
            API.post(API.updateDeviceInformation, new String[]{JSONKey.platformNumber, String.valueOf(App.platformNumber),
                            JSONKey.pushToken, App.getPushToken(), JSONKey.JPushToken, App.getJPushToken(), JSONKey.model, App.modelName, JSONKey.OSVersion, App.deviceOSVersion,
                            JSONKey.deviceID, App.deviceAppUUID, JSONKey.locale, App.locale, JSONKey.isDebugMode, String.valueOf(App.isDebugMode)},
                    new ResponseCallback() {
                        @Override
                        public void failure() {
                            Log.v("FCM", "API Call fail");
                        }

                        @Override
                        public void processException(String errorMessage, Object response) {
                            Log.v("FCM", errorMessage);
                        }

                        @Override
                        public void response(String data) {
                            Log.v("FCM", data);
                        }
                    });
        }
    }
}
