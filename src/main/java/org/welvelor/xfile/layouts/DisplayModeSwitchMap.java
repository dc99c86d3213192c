/*
 * Builds a table at class load that maps ViewStyle ordinals to fixed case numbers, so a switch on
 * a table entry keeps working if the enum's order changes. Each entry is set in its own try block:
 * if a constant is missing at run time, the NoSuchFieldError is swallowed and only that entry
 * stays 0.
 */
package org.welvelor.xfile.layouts;

import org.welvelor.xfile.ViewStyle;

/**
 * Maps each ViewStyle ordinal to a case number 1 to 4; ordinals not listed stay 0.
 */
final class DisplayModeSwitchMap
{
    static final int[] $SwitchMap$org$welvelor$xfile$ViewStyle;

    static
    {
        // Sized by the enum's current number of constants, so every ordinal indexes within range.
        $SwitchMap$org$welvelor$xfile$ViewStyle = new int[ViewStyle.values().length];

        try
        {
            $SwitchMap$org$welvelor$xfile$ViewStyle[ViewStyle.DESKTOP.ordinal()] = 1;
        }
        catch (NoSuchFieldError e)
        {
        }

        try
        {
            $SwitchMap$org$welvelor$xfile$ViewStyle[ViewStyle.GRID.ordinal()] = 2;
        }
        catch (NoSuchFieldError e)
        {
        }

        try
        {
            $SwitchMap$org$welvelor$xfile$ViewStyle[ViewStyle.LIST.ordinal()] = 3;
        }
        catch (NoSuchFieldError e)
        {
        }

        try
        {
            $SwitchMap$org$welvelor$xfile$ViewStyle[ViewStyle.DETAILED_LIST.ordinal()] = 4;
        }
        catch (NoSuchFieldError e)
        {
        }
    }
}
