/*
 * Runs when the copy job finishes. If there was no error and the copied entry exists in the target
 * folder, its full path is recorded in Data.junkPaths at most once, and removeAttribute is called
 * on it with the stored data.
 */
package org.welvelor.xfile.box;

import org.welvelor.xfile.filemanagement.BooleanCallback;

final class CopyCallback implements BooleanCallback {
    final CopyAction outer;

    CopyCallback(CopyAction outer) {
        this.outer = outer;
    }

    @Override
    public final void onConfirm(boolean withoutError, boolean withError) {
        // Only withError is checked; withoutError is ignored.
        if (!withError) {
            Data resolvedFile = outer.window.resolveChild(outer.owner.getName());
            if (resolvedFile.exists()) {
                String fullPath = resolvedFile.getFullPath();
                if (!Data.junkPaths.contains(fullPath)) {
                    Data.junkPaths.add(fullPath);
                }
                resolvedFile.removeAttribute(outer.data);
            }
        }
    }
}
