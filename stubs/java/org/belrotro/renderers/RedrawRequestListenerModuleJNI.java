// Stand-in for the map SDK's native renderer: the native side of RedrawRequestListener, linked to its Java director, kept in NativeObjects.
package org.belrotro.renderers;

import static org.belrotro.core.NativeObjects.*;

public class RedrawRequestListenerModuleJNI {

    public static long new_RedrawRequestListener() {
        return create("RedrawRequestListener");
    }

    public static void RedrawRequestListener_director_connect(RedrawRequestListener self, long cPtr, boolean memOwn, boolean weakGlobal) {
        obj(cPtr).manager = self;
    }

    /** The director stays linked either way, so ownership changes nothing here. */
    public static void RedrawRequestListener_change_ownership(RedrawRequestListener self, long cPtr, boolean takeOwnership) {
    }

    /** The base listener does nothing on a redraw request. */
    public static void RedrawRequestListener_onRedrawRequested(long cPtr, RedrawRequestListener self) {
    }

    public static void RedrawRequestListener_onRedrawRequestedSwigExplicitRedrawRequestListener(long cPtr, RedrawRequestListener self) {
    }

    public static String RedrawRequestListener_getClassName(long cPtr, RedrawRequestListener self) {
        return className(cPtr);
    }

    public static Object RedrawRequestListener_getManagerObject(long cPtr, RedrawRequestListener self) {
        return manager(cPtr);
    }

    public static long RedrawRequestListener_swigGetRawPtr(long cPtr, RedrawRequestListener self) {
        return raw(cPtr);
    }

    public static void delete_RedrawRequestListener(long cPtr) {
        delete(cPtr);
    }
}
