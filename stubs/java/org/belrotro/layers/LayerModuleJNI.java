// Stand-in for the map SDK's native renderer: the native side of Layer and LayerVector, kept in NativeObjects.
package org.belrotro.layers;

import org.belrotro.core.Range;

import static org.belrotro.core.NativeObjects.*;

public class LayerModuleJNI {

    public static float Layer_getOpacity(long cPtr, Layer self) {
        return get(cPtr, "opacity", 1f);
    }

    public static void Layer_setOpacity(long cPtr, Layer self, float opacity) {
        set(cPtr, "opacity", opacity);
    }

    public static boolean Layer_isVisible(long cPtr, Layer self) {
        return get(cPtr, "visible", true);
    }

    public static void Layer_setVisible(long cPtr, Layer self, boolean visible) {
        set(cPtr, "visible", visible);
    }

    /** Zoom 0 to 24 until a range is set. */
    public static long Layer_getVisibleZoomRange(long cPtr, Layer self) {
        long range = getRef(cPtr, "visibleZoomRange");
        return range != 0 ? range : create("Range", "min", 0f, "max", 24f);
    }

    public static void Layer_setVisibleZoomRange(long cPtr, Layer self, long visibleZoomRangePtr, Range visibleZoomRange) {
        setRef(cPtr, "visibleZoomRange", visibleZoomRangePtr);
    }

    /** Nothing is loaded, so a refresh is only a redraw. */
    public static void Layer_refresh(long cPtr, Layer self) {
        changed();
    }

    public static String Layer_getClassName(long cPtr, Layer self) {
        return className(cPtr);
    }

    public static Object Layer_getManagerObject(long cPtr, Layer self) {
        return manager(cPtr);
    }

    public static long Layer_swigGetRawPtr(long cPtr, Layer self) {
        return raw(cPtr);
    }

    public static void delete_Layer(long cPtr) {
        delete(cPtr);
    }

    public static long new_LayerVector__SWIG_0() {
        return create("LayerVector");
    }

    public static long new_LayerVector__SWIG_1(long capacity) {
        return create("LayerVector", "capacity", capacity);
    }

    public static void LayerVector_add(long cPtr, LayerVector self, long objPtr, Layer obj) {
        add(cPtr, objPtr);
    }

    public static long LayerVector_capacity(long cPtr, LayerVector self) {
        return capacity(cPtr);
    }

    public static void LayerVector_clear(long cPtr, LayerVector self) {
        clear(cPtr);
    }

    public static long LayerVector_get(long cPtr, LayerVector self, int index) {
        return item(cPtr, index);
    }

    public static boolean LayerVector_isEmpty(long cPtr, LayerVector self) {
        return size(cPtr) == 0;
    }

    public static void LayerVector_reserve(long cPtr, LayerVector self, long n) {
        reserve(cPtr, n);
    }

    public static void LayerVector_set(long cPtr, LayerVector self, int index, long valPtr, Layer val) {
        setItem(cPtr, index, valPtr);
    }

    public static long LayerVector_size(long cPtr, LayerVector self) {
        return size(cPtr);
    }

    public static long LayerVector_swigGetRawPtr(long cPtr, LayerVector self) {
        return raw(cPtr);
    }

    public static void delete_LayerVector(long cPtr) {
        delete(cPtr);
    }
}
