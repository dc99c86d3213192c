/*
 * Fills PropertiesWindow fields for one item off the UI thread, then calls refreshDisplay. The
 * chart segments use totalBytes minus freeBytes, locationText is the parent's path, and loaded and
 * changed come from isHidden and isWritable.
 */
package org.welvelor.xfile.windows;

import org.welvelor.xfile.R;
import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.box.Data;

/**
 * Handles refreshing the window when a single item is being viewed.
 */
final class SingleFileInfoThread extends Thread {

    final PropertiesWindow window;
    final Data file;

    SingleFileInfoThread(PropertiesWindow window, Data file) {
        super();
        this.window = window;
        this.file = file;
    }

    @Override
    public final void run() {
        window.totalBytes = file.getLastAccessed();
        window.freeBytes = file.getLastModified();
        window.usedSegment.setName(window.resources.getString(R.string.mem_used) + ": " + Workspace.formatSize(window.totalBytes - window.freeBytes));
        window.usedSegment.setValue(window.totalBytes - window.freeBytes);
        window.freeSegment.setName(window.resources.getString(R.string.mem_free) + ": " + Workspace.formatSize(window.freeBytes));
        window.freeSegment.setValue(window.freeBytes);
        window.locationText = file.getParent().getPath();

        // Only a directory goes through collectStats; a file's size is read later by
        // PropertiesRefreshRunnable.
        if (file.isDirectory()) {
            window.collectStats(file);
        }

        // These are set after any collectStats run and before refreshDisplay. The refresh runnable
        // reads them to drive the hidden and read-only boxes.
        window.loaded = file.isHidden();
        window.changed = file.isWritable();
        window.refreshDisplay();
    }
}
