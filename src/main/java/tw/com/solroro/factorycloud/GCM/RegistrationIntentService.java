/*
 * Fetches a GCM token on the IntentService worker thread and saves it through App.setPushToken,
 * also keeping it in pushtoken. When the saved token is empty, it first deletes the instance ID so
 * that a new one is issued.
 */
package tw.com.solroro.factorycloud.GCM;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

import tw.com.solroro.factorycloud.App;
import tw.com.solroro.factorycloud.R;

public class RegistrationIntentService extends IntentService {

    String pushtoken;
    String jpushtoken;
    public RegistrationIntentService() {
        super("RegIntentService");
    }
    @Override
    public void onHandleIntent(Intent intent) {
        InstanceID instanceID = InstanceID.getInstance(this);
        // No stored token yet: reset the instance ID first
        if(App.getPushToken().equals("")) {
            try {
                instanceID.deleteInstanceID();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // getToken may block on the network, which is why it runs on this worker thread. On
        // IOException the trace is only printed and the saved token stays as it was.
        try {
            App.setPushToken(pushtoken = instanceID.getToken(getString(R.string.gcm_defaultSenderId),
                    GoogleCloudMessaging.INSTANCE_ID_SCOPE, null));
            Log.i("Token", "GCM TOKEN: " + App.getPushToken());

            Log.i("Token", "JPUSH TOKEN: " + App.getJPushToken());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
