// Stand-in for the map SDK's MapEventListener (missing class): what MapView tells about camera moves.
package org.belrotro.ui;

public class MapEventListener {

    /** The map moved: during a drag, and after a programmatic move. */
    public void onMapMoved() {
    }

    /** The map came to rest: when a drag ends, and after a programmatic move. */
    public void onMapStable() {
    }
}
