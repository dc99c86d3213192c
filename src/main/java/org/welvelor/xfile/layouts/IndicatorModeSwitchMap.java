/*
 * Maps each IndicatorMode ordinal to a fixed case number: DRAG gives 1, PROGRESS gives 2, and 0
 * means unmapped.
 */
package org.welvelor.xfile.layouts;

final class IndicatorModeSwitchMap 
{
    static final int[] modes = new int[IndicatorMode.values().length];
    
    static
    {        
        // Each entry is set inside its own try block, so a missing enum constant skips only that
        // one entry.
        try 
        {
            modes[IndicatorMode.DRAG.ordinal()] = 1;
        } 
        catch(NoSuchFieldError ex) 
        {

        };
        
        try 
        {
            modes[IndicatorMode.PROGRESS.ordinal()] = 2;
        } 
        catch(NoSuchFieldError ex) 
        {

        };
    }
}
