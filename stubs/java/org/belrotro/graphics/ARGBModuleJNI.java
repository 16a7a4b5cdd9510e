// Stand-in for the map SDK's native renderer: the native side of ARGB, a colour held as one int, kept in NativeObjects.
package org.belrotro.graphics;

import static org.belrotro.core.NativeObjects.*;

public class ARGBModuleJNI {

    public static long new_ARGB__SWIG_0() {
        return create("ARGB", "argb", 0);
    }

    public static long new_ARGB__SWIG_1(short r, short g, short b, short a) {
        return create("ARGB", "argb", (a & 0xFF) << 24 | (r & 0xFF) << 16 | (g & 0xFF) << 8 | (b & 0xFF));
    }

    public static long new_ARGB__SWIG_2(int argb) {
        return create("ARGB", "argb", argb);
    }

    public static int ARGB_getARGB(long cPtr, ARGB self) {
        return get(cPtr, "argb", 0);
    }

    public static short ARGB_getA(long cPtr, ARGB self) {
        return (short) (ARGB_getARGB(cPtr, self) >>> 24 & 0xFF);
    }

    public static short ARGB_getR(long cPtr, ARGB self) {
        return (short) (ARGB_getARGB(cPtr, self) >>> 16 & 0xFF);
    }

    public static short ARGB_getG(long cPtr, ARGB self) {
        return (short) (ARGB_getARGB(cPtr, self) >>> 8 & 0xFF);
    }

    public static short ARGB_getB(long cPtr, ARGB self) {
        return (short) (ARGB_getARGB(cPtr, self) & 0xFF);
    }

    public static boolean ARGB_equalsInternal(long cPtr, ARGB self, long oPtr, ARGB o) {
        return ARGB_getARGB(cPtr, self) == ARGB_getARGB(oPtr, o);
    }

    public static int ARGB_hashCodeInternal(long cPtr, ARGB self) {
        return ARGB_getARGB(cPtr, self);
    }

    public static String ARGB_toString(long cPtr, ARGB self) {
        return "ARGB(" + ARGB_getR(cPtr, self) + ", " + ARGB_getG(cPtr, self) + ", " + ARGB_getB(cPtr, self) + ", "
                + ARGB_getA(cPtr, self) + ")";
    }

    public static long ARGB_swigGetRawPtr(long cPtr, ARGB self) {
        return raw(cPtr);
    }

    public static void delete_ARGB(long cPtr) {
        delete(cPtr);
    }
}
