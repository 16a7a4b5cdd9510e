// Stand-in for the map SDK's BaseMarkerStyleCreator (missing class): the common base of the marker and label style creators.
package org.belrotro.styles;

import org.belrotro.core.NativeObjects;

public class BaseMarkerStyleCreator extends StyleCreator {

    public BaseMarkerStyleCreator(long cPtr, boolean cMemoryOwn) {
        super(cPtr, cMemoryOwn);
    }

    /**
     * The animation used when the marker appears and disappears; buildStyle passes it on to the
     * style. A null style is kept as no animation.
     */
    public void setAnimationStyle(AnimationStyle animationStyle) {
        NativeObjects.setRef(StyleCreator.getCPtr(this), "animationStyle", AnimationStyle.getCPtr(animationStyle));
    }
}
