// Stand-in for the map SDK's native renderer: the native side of VectorElementLayer, whose items are its elements, kept in NativeObjects.
package org.belrotro.layers;

import org.belrotro.vectorelements.Element;
import org.belrotro.vectorelements.ElementVector;

import static org.belrotro.core.NativeObjects.*;

public class VectorElementLayerModuleJNI {

    public static void VectorElementLayer_add(long cPtr, VectorElementLayer self, long elementPtr, Element element) {
        add(cPtr, elementPtr);
    }

    public static void VectorElementLayer_addAll(long cPtr, VectorElementLayer self, long elementsPtr, ElementVector elements) {
        addAll(cPtr, elementsPtr);
    }

    public static void VectorElementLayer_clear(long cPtr, VectorElementLayer self) {
        clear(cPtr);
    }

    /** A copy: changing the returned vector leaves the layer as it is. */
    public static long VectorElementLayer_getAll(long cPtr, VectorElementLayer self) {
        return itemsOf(cPtr, "ElementVector");
    }

    public static boolean VectorElementLayer_remove(long cPtr, VectorElementLayer self, long elementPtr, Element element) {
        return remove(cPtr, elementPtr);
    }

    public static boolean VectorElementLayer_removeAll(long cPtr, VectorElementLayer self, long elementsPtr, ElementVector elements) {
        return removeAll(cPtr, elementsPtr);
    }

    public static void VectorElementLayer_setAll(long cPtr, VectorElementLayer self, long elementsPtr, ElementVector elements) {
        obj(cPtr).items.clear();
        addAll(cPtr, elementsPtr);
    }

    public static String VectorElementLayer_getClassName(long cPtr, VectorElementLayer self) {
        return className(cPtr);
    }

    public static Object VectorElementLayer_getManagerObject(long cPtr, VectorElementLayer self) {
        return manager(cPtr);
    }

    public static long VectorElementLayer_swigGetRawPtr(long cPtr, VectorElementLayer self) {
        return raw(cPtr);
    }

    public static void delete_VectorElementLayer(long cPtr) {
        delete(cPtr);
    }
}
