// Stand-in for the map SDK's native renderer: the native side of Line: a LineGeom and a LineStyle, kept in NativeObjects.
package org.belrotro.vectorelements;

import org.belrotro.core.LngLatVector;
import org.belrotro.geometry.LineGeom;
import org.belrotro.styles.LineStyle;

import static org.belrotro.core.NativeObjects.*;

public class LineModuleJNI {

    public static long new_Line__SWIG_0(long geometryPtr, LineGeom geometry, long stylePtr, LineStyle style) {
        return create("Line", "geometry", obj(geometryPtr), "style", obj(stylePtr));
    }

    public static long new_Line__SWIG_1(long posesPtr, LngLatVector poses, long stylePtr, LineStyle style) {
        return create("Line", "geometry", newObj("LineGeom", "poses", obj(posesPtr)), "style", obj(stylePtr));
    }

    public static long Line_getGeometry(long cPtr, Line self) {
        return getRef(cPtr, "geometry");
    }

    public static void Line_setGeometry(long cPtr, Line self, long geometryPtr, LineGeom geometry) {
        setRef(cPtr, "geometry", geometryPtr);
    }

    public static long Line_getPoses(long cPtr, Line self) {
        return ref((Obj) objProp(cPtr, "geometry").props.get("poses"));
    }

    public static void Line_setPoses(long cPtr, Line self, long posesPtr, LngLatVector poses) {
        set(cPtr, "geometry", newObj("LineGeom", "poses", obj(posesPtr)));
    }

    public static long Line_getStyle(long cPtr, Line self) {
        return getRef(cPtr, "style");
    }

    public static void Line_setStyle(long cPtr, Line self, long stylePtr, LineStyle style) {
        setRef(cPtr, "style", stylePtr);
    }

    public static String Line_getClassName(long cPtr, Line self) {
        return className(cPtr);
    }

    public static Object Line_getManagerObject(long cPtr, Line self) {
        return manager(cPtr);
    }

    public static long Line_swigGetRawPtr(long cPtr, Line self) {
        return raw(cPtr);
    }

    public static void delete_Line(long cPtr) {
        delete(cPtr);
    }
}
