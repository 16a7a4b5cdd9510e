// Stand-in for the map SDK's LabelStyle (missing class): the style of a Label.
package org.belrotro.styles;

public class LabelStyle extends BaseLabelStyle {

    public LabelStyle(long cPtr, boolean cMemoryOwn) {
        super(cPtr, cMemoryOwn);
    }

    public static LabelStyle newInstanceWithPolymorphic(long cPtr, boolean cMemoryOwn) {
        return (LabelStyle) Style.newInstanceWithPolymorphic(cPtr, cMemoryOwn);
    }
}
