package pager;

/** Holds the position and offsets of a page scroll */
public final class PageScrollState {
    /**
     * Fields are mutable and unvalidated; a new instance holds position 0 and zero offsets.
     */
    public int position;
    public float offset;
    public int offsetPixels;
}
