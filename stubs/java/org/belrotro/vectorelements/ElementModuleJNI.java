// Stand-in for the map SDK's native renderer: the native side of Element and ElementVector, kept in NativeObjects.
package org.belrotro.vectorelements;

import org.belrotro.core.StringVariantMap;
import org.belrotro.core.Variant;

import static org.belrotro.core.NativeObjects.*;

public class ElementModuleJNI {

    public static long Element_getBounds(long cPtr, Element self) {
        return bounds(objProp(cPtr, "geometry"));
    }

    public static long Element_getGeometry(long cPtr, Element self) {
        return getRef(cPtr, "geometry");
    }

    public static long Element_getId(long cPtr, Element self) {
        return get(cPtr, "id", 0L);
    }

    public static void Element_setId(long cPtr, Element self, long id) {
        set(cPtr, "id", id);
    }

    public static boolean Element_isVisible(long cPtr, Element self) {
        return get(cPtr, "visible", true);
    }

    public static void Element_setVisible(long cPtr, Element self, boolean visible) {
        set(cPtr, "visible", visible);
    }

    public static void Element_notifyElementChanged(long cPtr, Element self) {
        changed();
    }

    public static boolean Element_containsMetaDataKey(long cPtr, Element self, String key) {
        Obj metaData = objProp(cPtr, "metaData");
        return metaData != null && metaData.props.containsKey(key);
    }

    /** A copy of the meta data. */
    public static long Element_getMetaData(long cPtr, Element self) {
        Obj metaData = objProp(cPtr, "metaData");
        return metaData == null ? create("StringVariantMap") : ref(copyOf(metaData, "StringVariantMap"));
    }

    /** The element keeps its own copy of the map. */
    public static void Element_setMetaData(long cPtr, Element self, long metaDataPtr, StringVariantMap metaData) {
        set(cPtr, "metaData", copyOf(obj(metaDataPtr), "StringVariantMap"));
    }

    /** An empty Variant for a missing key. */
    public static long Element_getMetaDataElement(long cPtr, Element self, String key) {
        Obj metaData = objProp(cPtr, "metaData");
        Obj value = metaData == null ? null : (Obj) metaData.props.get(key);
        return value == null ? create("Variant") : ref(value);
    }

    public static void Element_setMetaDataElement(long cPtr, Element self, String key, long vPtr, Variant v) {
        Obj metaData = objProp(cPtr, "metaData");
        if (metaData == null) {
            metaData = newObj("StringVariantMap");
            set(cPtr, "metaData", metaData);
        }
        metaData.props.put(key, obj(vPtr));
    }

    public static String Element_getClassName(long cPtr, Element self) {
        return className(cPtr);
    }

    public static Object Element_getManagerObject(long cPtr, Element self) {
        return manager(cPtr);
    }

    public static long Element_swigGetRawPtr(long cPtr, Element self) {
        return raw(cPtr);
    }

    public static void delete_Element(long cPtr) {
        delete(cPtr);
    }

    public static long new_ElementVector__SWIG_0() {
        return create("ElementVector");
    }

    public static long new_ElementVector__SWIG_1(long n) {
        return create("ElementVector", "capacity", n);
    }

    public static void ElementVector_add(long cPtr, ElementVector self, long xPtr, Element x) {
        add(cPtr, xPtr);
    }

    public static long ElementVector_capacity(long cPtr, ElementVector self) {
        return capacity(cPtr);
    }

    public static void ElementVector_clear(long cPtr, ElementVector self) {
        clear(cPtr);
    }

    public static long ElementVector_get(long cPtr, ElementVector self, int i) {
        return item(cPtr, i);
    }

    public static boolean ElementVector_isEmpty(long cPtr, ElementVector self) {
        return size(cPtr) == 0;
    }

    public static void ElementVector_reserve(long cPtr, ElementVector self, long n) {
        reserve(cPtr, n);
    }

    public static void ElementVector_set(long cPtr, ElementVector self, int i, long valPtr, Element val) {
        setItem(cPtr, i, valPtr);
    }

    public static long ElementVector_size(long cPtr, ElementVector self) {
        return size(cPtr);
    }

    public static long ElementVector_swigGetRawPtr(long cPtr, ElementVector self) {
        return raw(cPtr);
    }

    public static void delete_ElementVector(long cPtr) {
        delete(cPtr);
    }
}
