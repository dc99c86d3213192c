package org.welvelor.xfile.windows;

/**
 * Result callback of a window opened with openWindowWithCallback: the same onResult(int) as
 * ResultCodeCallback, under the name the message and debug listeners use.
 */
public interface WindowResultCallback extends ResultCodeCallback {
}
