/*
 * Seven window kinds, the two expandable ones first, custom last.
 */
package org.welvelor.xfile.windows;

/**
 * Message window types.
 */
public enum MessageType {

    EXPANDABLE_PROGRESS,

    EXPANDABLE_INFO,

    INFO,

    INPUT,

    YES_NO_CANCEL,

    YES_NO,

    CUSTOM
}
