/*
 * When the platform reports a changed Instance ID token, starts RegistrationIntentService to fetch
 * and store a new token.
 */
package tw.com.solroro.factorycloud.GCM;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

public class MyInstanceIDListenerService extends InstanceIDListenerService {

  @Override
  public void onTokenRefresh() {
    // Fetch an updated Instance ID token.
    Intent intent = new Intent(this, RegistrationIntentService.class);
    startService(intent);
  }
}
