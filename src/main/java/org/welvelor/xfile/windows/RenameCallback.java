/*
 * Job listener that, when its DataTask starts, calls renameFiles with the one-element newName
 * array and the rename window's files.
 */
package org.welvelor.xfile.windows;

import org.welvelor.xfile.filemanagement.DataTask;
import org.welvelor.xfile.filemanagement.ServiceListener;

final class RenameCallback implements ServiceListener {

    final RenameConfirmClickListener owner;
    final String[] newName;

    RenameCallback(RenameConfirmClickListener owner, String[] newName) {
        this.owner = owner;
        this.newName = newName;
    }

    @Override
    public final void onStarted(DataTask task) {
        task.renameFiles(newName, owner.owner.window.files);
    }
}
