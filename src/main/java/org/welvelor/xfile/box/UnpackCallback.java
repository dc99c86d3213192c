/*
 * Shows a debug toast every time onConfirm runs. Then, if the job had no error and the extracted
 * entry exists in the target folder under the entry's name, opens it with setAttribute and the
 * stored data.
 */
package org.welvelor.xfile.box;

import org.welvelor.xfile.filemanagement.BooleanCallback;
import org.welvelor.xfile.layouts.XToaster;

final class UnpackCallback implements BooleanCallback {
    final UnpackAction outer;

    UnpackCallback(UnpackAction outer) {
        this.outer = outer;
    }

    @Override
    public final void onConfirm(boolean withoutError, boolean withError) {
        XToaster.showToast("Debug", "Unpacked.", 6000);
        if (!withError) {
            Data unpackedFile = outer.window.resolveChild(outer.owner.getName());
            if (unpackedFile.exists()) {
                unpackedFile.setAttribute(outer.data);
            }
        }
    }
}
