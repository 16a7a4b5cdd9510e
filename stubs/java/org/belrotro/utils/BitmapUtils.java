// Stand-in for the map SDK's BitmapUtils (missing class): converts between android.graphics.Bitmap and the SDK's Bitmap.
package org.belrotro.utils;

import org.belrotro.core.NativeObjects;
import org.belrotro.graphics.Bitmap;

/**
 * The SDK Bitmap's native side keeps the android bitmap itself, so the map view draws the very
 * pixels the app gave.
 */
public class BitmapUtils {

    /** A null bitmap (a resource BitmapFactory could not decode) gives an empty 0 x 0 bitmap. */
    public static Bitmap createBitmapFromAndroidBitmap(android.graphics.Bitmap bitmap) {
        long width = bitmap == null ? 0 : bitmap.getWidth();
        long height = bitmap == null ? 0 : bitmap.getHeight();
        return new Bitmap(NativeObjects.create("Bitmap", "android", bitmap, "width", width, "height", height), true);
    }

    /** The android bitmap behind an SDK bitmap; null for a null or empty one. */
    public static android.graphics.Bitmap createAndroidBitmapFromBitmap(Bitmap bitmap) {
        return bitmap == null ? null : NativeObjects.<android.graphics.Bitmap>get(Bitmap.getCPtr(bitmap), "android", null);
    }
}
