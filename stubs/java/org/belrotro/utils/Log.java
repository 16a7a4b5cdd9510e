// Stand-in for the map SDK's Log (missing class): the wrappers' error messages go to android.util.Log.
package org.belrotro.utils;

public class Log {

    public static void error(String message) {
        android.util.Log.e("BelrotroSDK", message);
    }
}
