/*
 * Collects a file chooser's result. On code 1 the chooser's selected files are added to the owning
 * listener's list as choices; any other code leaves the list unchanged.
 */
package org.welvelor.xfile.windows;

import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.windows.files.FileChooserWindow;

final class FileChooserCallback implements ResultCodeCallback {
    final ArchiveFileChooserClickListener owner;
    final FileChooserWindow chooser;

    FileChooserCallback(ArchiveFileChooserClickListener owner, FileChooserWindow chooser) {
        this.owner = owner;
        this.chooser = chooser;
    }

    @Override
    public final void onResult(int resultCode) {
        if (resultCode == 1) {
            Data[] files = chooser.getSelectedFiles();
            owner.list.addChoices(files);
        }
    }
}
