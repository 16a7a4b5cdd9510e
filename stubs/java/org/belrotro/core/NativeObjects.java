// Stand-in for the map SDK's native renderer: the "native" objects behind the cPtr handles of org.belrotro.
package org.belrotro.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Keeps in Java what the native library would keep. A handle (the wrappers' cPtr) is one native
 * reference, like a shared_ptr copy: it points at an Obj, several handles may point at the same Obj,
 * and delete drops the handle only. The raw pointer is the Obj's own id, so two wrappers over one
 * object compare equal. Every change wakes the redraw listeners (the map views).
 */
public final class NativeObjects {

    private static final AtomicLong NEXT = new AtomicLong(1);
    private static final Map<Long, Obj> HANDLES = new ConcurrentHashMap<>();
    private static final List<Runnable> REDRAW = new CopyOnWriteArrayList<>();

    /**
     * One native object: the class name the wrappers instantiate by reflection, its properties, the
     * items of a vector or layer, and the Java director linked to it (listeners only).
     */
    public static final class Obj {
        public final long raw = NEXT.getAndIncrement();
        public final String className;
        public final Map<String, Object> props = new HashMap<>();
        public final List<Obj> items = new ArrayList<>();
        public Object manager;

        Obj(String className) {
            this.className = className;
        }
    }

    private NativeObjects() {
    }

    /** A new object with the given key, value pairs as properties. */
    public static Obj newObj(String className, Object... keyValues) {
        Obj o = new Obj(className);
        for (int i = 0; i < keyValues.length; i += 2) {
            o.props.put((String) keyValues[i], keyValues[i + 1]);
        }
        return o;
    }

    /** A new object, returned as its first handle. */
    public static long create(String className, Object... keyValues) {
        return ref(newObj(className, keyValues));
    }

    /** A new handle to o, or 0 for null. */
    public static long ref(Obj o) {
        if (o == null) {
            return 0;
        }
        long handle = NEXT.getAndIncrement();
        HANDLES.put(handle, o);
        return handle;
    }

    public static Obj obj(long handle) {
        return handle == 0 ? null : HANDLES.get(handle);
    }

    public static void delete(long handle) {
        HANDLES.remove(handle);
    }

    public static long raw(long handle) {
        Obj o = obj(handle);
        return o == null ? 0 : o.raw;
    }

    public static String className(long handle) {
        return obj(handle).className;
    }

    public static Object manager(long handle) {
        Obj o = obj(handle);
        return o == null ? null : o.manager;
    }

    /** A property, or def when it was never set. */
    @SuppressWarnings("unchecked")
    public static <T> T get(long handle, String key, T def) {
        Object value = obj(handle).props.get(key);
        return value == null ? def : (T) value;
    }

    public static void set(long handle, String key, Object value) {
        obj(handle).props.put(key, value);
        changed();
    }

    /** An object-valued property. */
    public static Obj objProp(long handle, String key) {
        return (Obj) obj(handle).props.get(key);
    }

    /** A new handle to an object-valued property, 0 when unset. */
    public static long getRef(long handle, String key) {
        return ref(objProp(handle, key));
    }

    /** Stores the object behind valueHandle (null for 0) as a property. */
    public static void setRef(long handle, String key, long valueHandle) {
        set(handle, key, obj(valueHandle));
    }

    /** A copy by value under another class name: a built style from its creator, or a vector. */
    public static Obj copyOf(Obj o, String className) {
        Obj copy = new Obj(className);
        copy.props.putAll(o.props);
        copy.items.addAll(o.items);
        return copy;
    }

    /** A new vector of the given class holding the items of handle's object. */
    public static long itemsOf(long handle, String className) {
        Obj vector = new Obj(className);
        vector.items.addAll(obj(handle).items);
        return ref(vector);
    }

    // Vectors and layers.

    public static void add(long handle, long itemHandle) {
        obj(handle).items.add(obj(itemHandle));
        changed();
    }

    public static void addAll(long handle, long vectorHandle) {
        obj(handle).items.addAll(obj(vectorHandle).items);
        changed();
    }

    public static boolean remove(long handle, long itemHandle) {
        boolean removed = obj(handle).items.remove(obj(itemHandle));
        changed();
        return removed;
    }

    public static boolean removeAll(long handle, long vectorHandle) {
        boolean removed = obj(handle).items.removeAll(obj(vectorHandle).items);
        changed();
        return removed;
    }

    public static long item(long handle, int index) {
        return ref(obj(handle).items.get(index));
    }

    public static void setItem(long handle, int index, long itemHandle) {
        obj(handle).items.set(index, obj(itemHandle));
        changed();
    }

    public static long size(long handle) {
        return obj(handle).items.size();
    }

    public static void clear(long handle) {
        obj(handle).items.clear();
        changed();
    }

    public static void reserve(long handle, long n) {
        obj(handle).props.put("capacity", Math.max(n, capacity(handle)));
    }

    public static long capacity(long handle) {
        return Math.max(size(handle), get(handle, "capacity", 0L));
    }

    // Geometry: a LngLat has x (longitude) and y (latitude); a PointGeom has "pos", a LineGeom and a
    // PolygonGeom have "poses" (a LngLatVector), a PolygonGeom also "holes" (a LngLatVectorVector).

    public static Obj lngLat(double x, double y) {
        return newObj("LngLat", "x", x, "y", y);
    }

    public static double x(Obj lngLat) {
        return (Double) lngLat.props.get("x");
    }

    public static double y(Obj lngLat) {
        return (Double) lngLat.props.get("y");
    }

    private static List<Obj> points(Obj geometry) {
        Obj pos = (Obj) geometry.props.get("pos");
        if (pos != null) {
            List<Obj> one = new ArrayList<>();
            one.add(pos);
            return one;
        }
        return ((Obj) geometry.props.get("poses")).items;
    }

    /** The bounds of a geometry's points, as a new Bounds handle. */
    public static long bounds(Obj geometry) {
        return ref(boundsObj(geometry));
    }

    private static Obj boundsObj(Obj geometry) {
        double minX = Double.POSITIVE_INFINITY, minY = Double.POSITIVE_INFINITY;
        double maxX = Double.NEGATIVE_INFINITY, maxY = Double.NEGATIVE_INFINITY;
        for (Obj p : points(geometry)) {
            minX = Math.min(minX, x(p));
            minY = Math.min(minY, y(p));
            maxX = Math.max(maxX, x(p));
            maxY = Math.max(maxY, y(p));
        }
        return newObj("Bounds", "min", lngLat(minX, minY), "max", lngLat(maxX, maxY));
    }

    /** The centre of a geometry: a point's position, else the centre of its bounds. */
    public static long center(Obj geometry) {
        Obj pos = (Obj) geometry.props.get("pos");
        if (pos != null) {
            return ref(pos);
        }
        Obj bounds = boundsObj(geometry);
        Obj min = (Obj) bounds.props.get("min"), max = (Obj) bounds.props.get("max");
        return ref(lngLat((x(min) + x(max)) / 2, (y(min) + y(max)) / 2));
    }

    // Redraw: the map views listen here and redraw after any change.

    public static void addRedrawListener(Runnable listener) {
        REDRAW.add(listener);
    }

    public static void removeRedrawListener(Runnable listener) {
        REDRAW.remove(listener);
    }

    public static void changed() {
        for (Runnable listener : REDRAW) {
            listener.run();
        }
    }
}
