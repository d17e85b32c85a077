// Stand-in for Google Play Services (play-services-base): com.google.android.gms.common.GooglePlayServicesUtil.
// The stand-in services are always there, so they report available.
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil {
    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    /**
     * Always false; Play Services gives true for errors the user can resolve.
     */
    public static boolean isUserRecoverableError(int errorCode) {
        return false;
    }
}
