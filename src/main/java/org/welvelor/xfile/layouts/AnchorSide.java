package org.welvelor.xfile.layouts;

/**
 * Where a DropdownMenu opens relative to its anchor point. Values start at 1; CASES maps value - 1
 * to the geometry case of DropdownMenu: 1 above with its left edge at the anchor centre, 2 above and
 * right-aligned, 3 below and right-aligned, 4 below-left (moved above when it does not fit).
 */
public final class AnchorSide
{
    public static final int ANCHOR      = 1;
    public static final int ANCHOR_SIDE = 3;
    public static final int DEFAULT     = 4;
    /**
     * Set after cases 1 to 3 have shifted the position, so the next measure pass leaves it alone.
     */
    public static final int DROPDOWN    = 4;

    static final int[] CASES = { 1, 2, 3, 4 };
}
