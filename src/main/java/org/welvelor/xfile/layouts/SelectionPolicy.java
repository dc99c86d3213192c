package org.welvelor.xfile.layouts;

/**
 * How taps on a file view's icons select: SINGLE opens items unless some are selected,
 * MULTIPLE toggles every tapped icon. Values start at 1; EnumSwitchMaps indexes by value - 1.
 */
public final class SelectionPolicy
{
    public static final int SINGLE   = 1;
    public static final int MULTIPLE = 2;
}
