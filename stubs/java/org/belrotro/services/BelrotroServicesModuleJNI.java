// Stand-in for the map SDK's native renderer: the native side of BelrotroServices; the online layers only stand for the base map, traffic and POIs (nothing is downloaded), kept in NativeObjects.
package org.belrotro.services;

import static org.belrotro.core.NativeObjects.*;

public class BelrotroServicesModuleJNI {

    public static long BelrotroServices_createBaseMap__SWIG_0(int mapType) {
        return create("BelrotroOnlineLayer", "service", "baseMap", "mapStyle", mapType);
    }

    public static long BelrotroServices_createBaseMap__SWIG_1(int mapType, String hostName, int port) {
        return create("BelrotroOnlineLayer", "service", "baseMap", "mapStyle", mapType, "hostName", hostName, "port", port);
    }

    public static long BelrotroServices_createTrafficLayer() {
        return create("BelrotroOnlineLayer", "service", "traffic");
    }

    public static long BelrotroServices_createPOILayer__SWIG_0(boolean showPopups, String hostName, int port) {
        return create("BelrotroOnlineLayer", "service", "poi", "showPopups", showPopups, "hostName", hostName, "port", port);
    }

    public static long BelrotroServices_createPOILayer__SWIG_1(boolean showPopups) {
        return create("BelrotroOnlineLayer", "service", "poi", "showPopups", showPopups);
    }

    public static long BelrotroServices_createVectorElementLayer() {
        return create("VectorElementLayer");
    }

    public static long BelrotroServices_swigGetRawPtr(long cPtr, BelrotroServices self) {
        return raw(cPtr);
    }

    public static void delete_BelrotroServices(long cPtr) {
        delete(cPtr);
    }
}
