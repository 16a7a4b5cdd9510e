// Stand-in for the map SDK's native renderer: the native side of Bitmap, kept in NativeObjects with the android.graphics.Bitmap from BitmapUtils.
package org.belrotro.graphics;

import static org.belrotro.core.NativeObjects.*;

public class BitmapModuleJNI {

    public static long Bitmap_getWidth(long cPtr, Bitmap self) {
        return get(cPtr, "width", 0L);
    }

    public static long Bitmap_getHeight(long cPtr, Bitmap self) {
        return get(cPtr, "height", 0L);
    }

    /** The pixels as RGBA bytes, row by row. */
    public static long Bitmap_getPixelData(long cPtr, Bitmap self) {
        android.graphics.Bitmap bitmap = get(cPtr, "android", null);
        int w = (int) Bitmap_getWidth(cPtr, self), h = (int) Bitmap_getHeight(cPtr, self);
        int[] pixels = new int[w * h];
        if (bitmap != null) {
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        }
        byte[] data = new byte[pixels.length * 4];
        for (int i = 0; i < pixels.length; i++) {
            data[4 * i] = (byte) (pixels[i] >> 16);
            data[4 * i + 1] = (byte) (pixels[i] >> 8);
            data[4 * i + 2] = (byte) pixels[i];
            data[4 * i + 3] = (byte) (pixels[i] >>> 24);
        }
        return create("BinArray", "data", data);
    }

    /** The pixels are kept as RGBA already, so this is the same bitmap. */
    public static long Bitmap_getRGBABitmap(long cPtr, Bitmap self) {
        return ref(obj(cPtr));
    }

    public static long Bitmap_swigGetRawPtr(long cPtr, Bitmap self) {
        return raw(cPtr);
    }

    public static void delete_Bitmap(long cPtr) {
        delete(cPtr);
    }
}
