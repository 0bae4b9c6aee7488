/*
 * Mutable pair of a start value and a width, with no behaviour.
 */
package unnamed;

public final class Range {

    public int start;
    public int width;
}
