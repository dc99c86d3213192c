/*
 * Job listener that, once DataService starts the task, installs an UnpackCallback and copies the
 * archive entry into the target folder, keeping data for the callback.
 */
package org.welvelor.xfile.box;

import org.welvelor.xfile.filemanagement.DataTask;
import org.welvelor.xfile.filemanagement.ServiceListener;

final class UnpackAction implements ServiceListener {
    final LocalFile window;
    final ArchiveData owner;
    final Object data;

    UnpackAction(ArchiveData owner, LocalFile window, Object data) {
        this.owner = owner; this.window = window; this.data = data;
    }

    @Override
    public final void onStarted(DataTask task) {
        task.setListener(new UnpackCallback(this));
        task.copyFiles(window, owner);
    }
}
