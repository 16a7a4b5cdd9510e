/*
 * Stand-in for io.nlopez.smartlocation.OnLocationUpdatedListener (the Smart Location library, which
 * is not served here): receives the fix that SmartLocation delivers.
 */
package io.nlopez.smartlocation;

import android.location.Location;

public interface OnLocationUpdatedListener {
    void onLocationUpdated(Location location);
}
