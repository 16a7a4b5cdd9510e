// Stand-in for the map SDK's StringVariantMap (missing class): an element's metadata, key to Variant, held as a NativeObjects handle.
package org.belrotro.core;

public class StringVariantMap extends NativeHandle {

    public StringVariantMap(long cPtr, boolean cMemoryOwn) {
        super(cPtr, cMemoryOwn);
    }
}
