// Stand-in for the map SDK's native renderer: the native side of VectorElementEventListener, linked to its Java director, kept in NativeObjects.
package org.belrotro.layers;

import org.belrotro.ui.ElementClickData;

import static org.belrotro.core.NativeObjects.*;

public class VectorElementEventListenerModuleJNI {

    public static long new_VectorElementEventListener() {
        return create("VectorElementEventListener");
    }

    public static void VectorElementEventListener_director_connect(VectorElementEventListener self, long cPtr, boolean memOwn, boolean weakGlobal) {
        obj(cPtr).manager = self;
    }

    /** The director stays linked either way, so ownership changes nothing here. */
    public static void VectorElementEventListener_change_ownership(VectorElementEventListener self, long cPtr, boolean takeOwnership) {
    }

    /** The base listener does not handle clicks. */
    public static boolean VectorElementEventListener_onVectorElementClicked(long cPtr, VectorElementEventListener self, long clickDataPtr, ElementClickData clickData) {
        return false;
    }

    public static boolean VectorElementEventListener_onVectorElementClickedSwigExplicitVectorElementEventListener(long cPtr, VectorElementEventListener self, long clickDataPtr, ElementClickData clickData) {
        return false;
    }

    public static String VectorElementEventListener_getClassName(long cPtr, VectorElementEventListener self) {
        return className(cPtr);
    }

    public static Object VectorElementEventListener_getManagerObject(long cPtr, VectorElementEventListener self) {
        return manager(cPtr);
    }

    public static long VectorElementEventListener_swigGetRawPtr(long cPtr, VectorElementEventListener self) {
        return raw(cPtr);
    }

    public static void delete_VectorElementEventListener(long cPtr) {
        delete(cPtr);
    }
}
