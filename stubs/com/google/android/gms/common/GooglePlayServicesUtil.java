// Stand-in for Google Play services' availability check: the ad service is not rebuilt here,
// so it always reports success and lets the app hand its ad request on.
package com.google.android.gms.common;

import android.content.Context;

public final class GooglePlayServicesUtil {
    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
