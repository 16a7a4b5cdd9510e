// Stand-in for the map SDK's LineStyle (missing class): the style of a Line, as built by LineStyleCreator.
package org.belrotro.styles;

public class LineStyle extends Style {

    public LineStyle(long cPtr, boolean cMemoryOwn) {
        super(cPtr, cMemoryOwn);
    }

    public static LineStyle newInstanceWithPolymorphic(long cPtr, boolean cMemoryOwn) {
        return (LineStyle) Style.newInstanceWithPolymorphic(cPtr, cMemoryOwn);
    }
}
