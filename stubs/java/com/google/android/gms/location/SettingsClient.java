/*
 * Stand-in for com.google.android.gms.location.SettingsClient (Google Play services location, which
 * needs the Play services app on the device). The callers ignore the answer of
 * checkLocationSettings, and the platform providers are used as they are, so there is nothing to
 * check or resolve here.
 */
package com.google.android.gms.location;

public class SettingsClient {
    SettingsClient() {
    }

    public void checkLocationSettings(LocationSettingsRequest request) {
    }
}
