// Stand-in for the map SDK's native renderer: the native side of Label: a PointGeom at its position, a LabelStyle and a text, kept in NativeObjects.
package org.belrotro.vectorelements;

import org.belrotro.core.LngLat;
import org.belrotro.styles.LabelStyle;

import static org.belrotro.core.NativeObjects.*;

public class LabelModuleJNI {

    public static long new_Label(long posPtr, LngLat pos, long stylePtr, LabelStyle style, String text) {
        return create("Label", "geometry", newObj("PointGeom", "pos", obj(posPtr)), "style", obj(stylePtr), "text", text);
    }

    /** Labels are not rendered here, so there is no bitmap to give (0 becomes null). */
    public static long Label_drawBitmap(long cPtr, Label self, float clickScale) {
        return 0;
    }

    public static long Label_getStyle(long cPtr, Label self) {
        return getRef(cPtr, "style");
    }

    public static void Label_setStyle(long cPtr, Label self, long stylePtr, LabelStyle style) {
        setRef(cPtr, "style", stylePtr);
    }

    public static String Label_getText(long cPtr, Label self) {
        return get(cPtr, "text", "");
    }

    public static void Label_setText(long cPtr, Label self, String text) {
        set(cPtr, "text", text);
    }

    public static String Label_getClassName(long cPtr, Label self) {
        return className(cPtr);
    }

    public static Object Label_getManagerObject(long cPtr, Label self) {
        return manager(cPtr);
    }

    public static long Label_swigGetRawPtr(long cPtr, Label self) {
        return raw(cPtr);
    }

    public static void delete_Label(long cPtr) {
        delete(cPtr);
    }
}
