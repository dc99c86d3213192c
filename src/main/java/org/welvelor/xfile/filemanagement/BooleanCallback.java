/*
 * Declares a single callback that delivers two boolean answers at once.
 */
package org.welvelor.xfile.filemanagement;

public interface BooleanCallback {
    void onConfirm(boolean z, boolean z2);
}
