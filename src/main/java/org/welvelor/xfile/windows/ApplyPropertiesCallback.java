/*
 * Carries the properties window's checkbox choices into a started job. On onStarted it builds
 * CopyOptions from the two boxes, passes them with the window's files to changeAttributes, and
 * then closes the window.
 */
package org.welvelor.xfile.windows;

import org.welvelor.xfile.filemanagement.CopyOptions;
import org.welvelor.xfile.filemanagement.DataTask;
import org.welvelor.xfile.filemanagement.ServiceListener;

final class ApplyPropertiesCallback implements ServiceListener {

    final ApplyPropertiesClickListener owner;

    ApplyPropertiesCallback(ApplyPropertiesClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onStarted(DataTask task) {
        // The boxes are read when the job starts, not when apply was clicked. Writable is the
        // inverse of the read-only box.
        boolean hidden = owner.window.hiddenCheckBox.isChecked();
        boolean writable = !owner.window.readOnlyCheckBox.isChecked();
        task.changeAttributes(new CopyOptions(hidden, writable), owner.window.files);
        owner.window.closeAsync();
    }
}
