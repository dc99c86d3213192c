/*
 * Runs the paste once its data job has started. It reads the clipboard and pastes into the folder
 * now shown, moving or copying as the clipboard says.
 */
package org.welvelor.xfile.windows.files;

import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.filemanagement.DataTask;
import org.welvelor.xfile.filemanagement.ServiceListener;

final class OverviewPasteCallback implements ServiceListener {
    final PasteClickListener listener;

    OverviewPasteCallback(PasteClickListener pasteClickListener) {
        this.listener = pasteClickListener;
    }

    @Override
    public final void onStarted(DataTask dataTask) {
        Data[] items = this.listener.panel.window.getApp().getClipboard().getItems();
        // An empty clipboard does nothing.
        if (items.length > 0) {
            // The first item's cut flag decides for all items. A move clears the clipboard, after
            // the array has been read, so moved files are not offered again. A copy leaves the
            // clipboard for further pastes.
            if (items[0].cut) {
                this.listener.panel.window.getApp().getClipboard().clear();
                dataTask.moveFiles(this.listener.panel.window.fileView.getCurrentLocation(), items);
                return;
            }
            dataTask.copyFiles(this.listener.panel.window.fileView.getCurrentLocation(), items);
        }
    }
}
