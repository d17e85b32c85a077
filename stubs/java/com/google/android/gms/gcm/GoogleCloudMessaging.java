// Stand-in for Google Play Services GCM (play-services-gcm): com.google.android.gms.gcm.GoogleCloudMessaging.
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {
    public static final String INSTANCE_ID_SCOPE = "GCM";
}
