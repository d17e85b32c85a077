/*
 * Handles a Firebase token refresh by queuing FcmRegistrationJobIntentService work, then saving
 * the new token through App.setPushToken.
 */
package tw.com.solroro.factorycloud;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    Context context;
    String pushtoken ;
    String jpushtoken;
    @Override
    public void onTokenRefresh() {
        context = this;
        Intent intent = new Intent(this,FcmRegistrationJobIntentService.class);
        FcmRegistrationJobIntentService.enqueueWork(context, intent);

        // The token is read after the job is queued, then logged and stored unchanged as the app's
        // push token.
        String token = FirebaseInstanceId.getInstance().getToken();
        Log.v("token:", token);
        pushtoken = token;
        App.setPushToken(pushtoken);
        Log.v("token2:", pushtoken);

    }


}
