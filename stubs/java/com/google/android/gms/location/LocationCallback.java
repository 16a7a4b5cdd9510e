/*
 * Stand-in for com.google.android.gms.location.LocationCallback (Google Play services location,
 * which needs the Play services app on the device): what FusedLocationProviderClient calls with
 * each batch of fixes.
 */
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
