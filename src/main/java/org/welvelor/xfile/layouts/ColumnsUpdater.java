/*
 * Sets the FileView's column count from the display's view style, then posts a redraw and
 * relayout. Grid style fits as many cells as the width allows, each cell the configured icon size
 * plus 5 scaled by screen density; both list styles use one column; an unmapped style changes
 * nothing.
 */
package org.welvelor.xfile.layouts;

import android.os.Handler;

import org.welvelor.xfile.AppSettings;
import org.welvelor.xfile.Workspace;

final class ColumnsUpdater implements Runnable
{
    final FileView view;

    ColumnsUpdater(FileView fileview)
    {
        view = fileview;
    }

    @Override
    public final void run() {
        switch (EnumSwitchMaps.$SwitchMap$org$welvelor$xfile$ViewStyle[view.display.viewStyle.ordinal()]) {
            case 1:
                FileView fileview = view;
                float f = view.getWidth();
                int i = AppSettings.getInstance(view.getContext()).getIconSize();
                // Example: width 1080 px, icon size 64, density 3 gives 1080 / 207 ≈ 5.2,
                // truncated to 5 columns.
                fileview.setNumColumns((int)(f / (float)((i + 5) * Workspace.getOrCreate().density)));
                break;

            case 2:
                view.setNumColumns(1);
                break;

            case 3:
                view.setNumColumns(1);
                break;

            default:
                break;
        }
        // A no-argument Handler binds to the calling thread's looper, so this must run on a thread
        // that has one.
        new Handler().post(new ViewRefresher(this));
    }
}
