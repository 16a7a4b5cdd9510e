// Stand-in for the map SDK's native renderer: the native side of TextMargins (part of the label style module), kept in NativeObjects.
package org.belrotro.styles;

import static org.belrotro.core.NativeObjects.*;

public class LabelStyleModuleJNI {

    public static long new_TextMargins(int left, int top, int right, int bottom) {
        return create("TextMargins", "left", left, "top", top, "right", right, "bottom", bottom);
    }

    public static int TextMargins_getLeft(long cPtr, TextMargins self) {
        return get(cPtr, "left", 0);
    }

    public static int TextMargins_getTop(long cPtr, TextMargins self) {
        return get(cPtr, "top", 0);
    }

    public static int TextMargins_getRight(long cPtr, TextMargins self) {
        return get(cPtr, "right", 0);
    }

    public static int TextMargins_getBottom(long cPtr, TextMargins self) {
        return get(cPtr, "bottom", 0);
    }

    public static long TextMargins_swigGetRawPtr(long cPtr, TextMargins self) {
        return raw(cPtr);
    }

    public static void delete_TextMargins(long cPtr) {
        delete(cPtr);
    }
}
