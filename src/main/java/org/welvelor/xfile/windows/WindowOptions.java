/*
 * Label bar styles; WindowViewSetup and the long-press menu pick buttons and listeners by them.
 */
package org.welvelor.xfile.windows;

public enum WindowOptions {
    ALL_WITH_BACK,
    ALL,
    NO_RESIZE,
    NO_OPTIONS,
    JUST_CLOSE,
    NOTHING
}
