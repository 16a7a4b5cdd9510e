/*
 * Holds permission name strings as public constants in a nested permission class shaped like
 * Android's Manifest. LoginActivity imports android.Manifest by name, so its ACCESS_FINE_LOCATION
 * lookup does not use this class.
 */
package com.welviza.polltaxiuser;

public final class Manifest {
    public Manifest() {
    }

    public static final class permission {
        public static final String C2D_MESSAGE = "com.welviza.polltaxiuser.permission.C2D_MESSAGE";
        public static final String INTERACT_ACROSS_USERS_FULL = "android.permission.INTERACT_ACROSS_USERS_FULL";
        public static final String MAPS_RECEIVE = "com.welviza.polltaxiuser.permission.MAPS_RECEIVE";
        public static final String READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";
        public static final String WRITE_SETTINGS = "android.permission.WRITE_SETTINGS";

        public permission() {
        }
    }
}
