/*
 * Background thread that gathers shared PropertiesWindow state for a multi-item selection and then
 * calls refreshDisplay. The chart segments, summary and mimeType come from the first item. It then
 * walks every item: loading is cleared when an item's MIME type differs from summary, updating is
 * cleared when an item's parent path differs from mimeType, and each item is passed to
 * collectStats.
 */
package org.welvelor.xfile.windows;

import org.welvelor.xfile.R;
import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.box.Data;

final class MultiFileInfoThread extends Thread {

    final PropertiesWindow window;
    final Data[] files;

    MultiFileInfoThread(PropertiesWindow window, String threadTitle, Data[] files) {
        super(threadTitle);
        this.window = window;
        this.files = files;
    }

    @Override
    public final void run() {
        // Needs at least one item, since files[0] is read before the loop.
        window.totalBytes = files[0].getLastAccessed();
        window.freeBytes = files[0].getLastModified();
        // The used value is totalBytes minus freeBytes; for example, 1000 and 300 give 700.
        window.usedSegment.setName(window.resources.getString(R.string.mem_used) + ": " + Workspace.formatSize(window.totalBytes - window.freeBytes));
        window.usedSegment.setValue((window.totalBytes - window.freeBytes));
        window.freeSegment.setName(window.resources.getString(R.string.mem_free) + ": " + Workspace.formatSize(window.freeBytes));
        window.freeSegment.setValue(window.freeBytes);
        window.summary = files[0].getMimeType();
        window.mimeType = files[0].getParent().getPath();
        // Both flags start true and can only be switched to false inside the loop.
        window.loading = true;
        window.updating = true;

        for (Data s : files) {
            if (window.loading && !window.summary.equals(s.getMimeType())) {
                window.loading = false;
            }

            if (window.updating && !window.mimeType.equals(s.getParent().getPath())) {
                window.updating = false;
            }

            window.collectStats(s);
        }

        window.refreshDisplay();
    }
}
