/*
 * Stand-in for com.google.android.gms.location.LocationServices (Google Play services location,
 * which needs the Play services app on the device): hands out the platform-backed clients.
 */
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient();
    }
}
