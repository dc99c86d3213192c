package org.welvelor.xfile.windows;

import org.welvelor.xfile.XFile;
import org.welvelor.xfile.windows.files.FileChooserWindow;

/**
 * Icon chooser side of the file chooser. Only result 1 stores the picked path and wakes whatever
 * is waiting on the icon chooser window.
 */
final class CustomIconResultListener implements WindowResultCallback {
    final FileChooserWindow window;
    final IconChooserClickListener holder;

    CustomIconResultListener(IconChooserClickListener holder, FileChooserWindow window) {
        this.holder = holder;
        this.window = window;
    }

    @Override
    public final void onResult(int resultCode) {
        if (resultCode == 1) {
            holder.window.selectedIcon = window.getFirstFile().getPath();
            XFile.log("Choice: " + resultCode);

            // notify() needs the iconChooser monitor held, or it throws
            // IllegalMonitorStateException.
            synchronized(holder.window) {
                holder.window.notify();
            }

            holder.window.closeAsync();
        }

    }
}
