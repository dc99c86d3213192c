/*
 * Lookup tables that turn enum ordinals and selection policy constants into small case numbers for
 * switch statements in this package. ColumnsUpdater switches on the ViewStyle table and
 * ItemLongClickHandler on the SelectionPolicy table; the static initializer fills each table once
 * when the class loads. Any slot left unset stays 0, which matches no case and falls to default.
 */
package org.welvelor.xfile.layouts;

import org.welvelor.xfile.SortOrder;
import org.welvelor.xfile.ViewStyle;

final class EnumSwitchMaps
{

    /**
     * Sized from values(), so every ViewStyle has a slot and only the three assigned below are
     * non-zero.
     */
    static final int $SwitchMap$org$welvelor$xfile$ViewStyle[] = new int[ViewStyle.values().length];
    static final int $SwitchMap$org$welvelor$xfile$SortOrder[];
    static final int $SwitchMap$org$welvelor$xfile$layouts$SelectionPolicy[];

    static 
    {
        // Each assignment sits in its own try, so a constant missing from the enum at run time
        // throws NoSuchFieldError for that entry alone and the others are still filled.
        try
        {
            $SwitchMap$org$welvelor$xfile$ViewStyle[ViewStyle.GRID.ordinal()] = 1;
        }
        catch (NoSuchFieldError nosuchfielderror) { }
        try
        {
            $SwitchMap$org$welvelor$xfile$ViewStyle[ViewStyle.LIST.ordinal()] = 2;
        }
        catch (NoSuchFieldError nosuchfielderror) { }
        try
        {
            $SwitchMap$org$welvelor$xfile$ViewStyle[ViewStyle.DETAILED_LIST.ordinal()] = 3;
        }
        catch (NoSuchFieldError nosuchfielderror) { }
        // Filled the same way for eight sort orders: ascending and descending by name, date, size
        // and type.
        $SwitchMap$org$welvelor$xfile$SortOrder = new int[SortOrder.values().length];
        try
        {
            $SwitchMap$org$welvelor$xfile$SortOrder[SortOrder.NAME_ASC.ordinal()] = 1;
        }
        catch (NoSuchFieldError nosuchfielderror) { }
        try
        {
            $SwitchMap$org$welvelor$xfile$SortOrder[SortOrder.NAME_DSC.ordinal()] = 2;
        }
        catch (NoSuchFieldError nosuchfielderror) { }
        try
        {
            $SwitchMap$org$welvelor$xfile$SortOrder[SortOrder.DATE_ASC.ordinal()] = 3;
        }
        catch (NoSuchFieldError nosuchfielderror) { }
        try
        {
            $SwitchMap$org$welvelor$xfile$SortOrder[SortOrder.DATE_DSC.ordinal()] = 4;
        }
        catch (NoSuchFieldError nosuchfielderror) { }
        try
        {
            $SwitchMap$org$welvelor$xfile$SortOrder[SortOrder.SIZE_ASC.ordinal()] = 5;
        }
        catch (NoSuchFieldError nosuchfielderror) { }
        try
        {
            $SwitchMap$org$welvelor$xfile$SortOrder[SortOrder.SIZE_DSC.ordinal()] = 6;
        }
        catch (NoSuchFieldError nosuchfielderror) { }
        try
        {
            $SwitchMap$org$welvelor$xfile$SortOrder[SortOrder.TYPE_ASC.ordinal()] = 7;
        }
        catch (NoSuchFieldError nosuchfielderror) { }
        try
        {
            $SwitchMap$org$welvelor$xfile$SortOrder[SortOrder.TYPE_DSC.ordinal()] = 8;
        }
        catch (NoSuchFieldError nosuchfielderror) { }
        // SelectionPolicy is read as int constants, so the table has MULTIPLE slots, each
        // addressed by its constant minus one; ItemLongClickHandler indexes it with
        // selectionPolicy - 1 and so needs a value from 1 to MULTIPLE.
        $SwitchMap$org$welvelor$xfile$layouts$SelectionPolicy = new int[SelectionPolicy.MULTIPLE];
        try
        {
            $SwitchMap$org$welvelor$xfile$layouts$SelectionPolicy[SelectionPolicy.SINGLE - 1] = 1;
        }
        catch (NoSuchFieldError nosuchfielderror) { }
        try
        {
            $SwitchMap$org$welvelor$xfile$layouts$SelectionPolicy[SelectionPolicy.MULTIPLE - 1] = 2;
        }
        catch (NoSuchFieldError nosuchfielderror) { }
    }
}
