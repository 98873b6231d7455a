/*
 * Stand-in for Google Play services' location API (com.google.android.gms.location), which needs
 * the Google Play services program on the phone. Only the members the app calls; the fixes come
 * from Android's own LocationManager.
 */
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
