/*
 * Job listener that, once DataService starts the task, installs a CopyCallback and copies the
 * archive entry into the target folder, keeping data for the callback.
 */
package org.welvelor.xfile.box;

import org.welvelor.xfile.filemanagement.DataTask;
import org.welvelor.xfile.filemanagement.ServiceListener;

final class CopyAction implements ServiceListener {
    final LocalFile window;
    final ArchiveData owner;
    final Object data;

    CopyAction(ArchiveData owner_, LocalFile window, Object data_) {
        this.owner = owner_; this.window = window; this.data = data_;
    }

    @Override
    public final void onStarted(DataTask task) {
        task.setListener(new CopyCallback(this));
        task.copyFiles(window, owner);
    }
}
