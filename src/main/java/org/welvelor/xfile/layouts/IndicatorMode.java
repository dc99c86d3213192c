package org.welvelor.xfile.layouts;

/**
 * The two states an indicator can be in: showing progress or showing a drag.
 */
public enum IndicatorMode
{
    PROGRESS,
    DRAG
}
