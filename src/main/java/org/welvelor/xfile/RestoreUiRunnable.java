/*
 * Undoes EjectRunnable on the UI thread: removes the overlay window, clears the indicator and
 * shows the desktop and task bar again. It also clears surfaceInjected, so a later ejectSurface()
 * can run.
 */
package org.welvelor.xfile;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

final class RestoreUiRunnable implements Runnable {
        final Workspace workspace;

        RestoreUiRunnable(Workspace workspace){
            this.workspace = workspace;
        }
        public final void run() {
            final WindowManager wm = (WindowManager) XFile.getContext().getSystemService(Context.WINDOW_SERVICE);
            wm.removeView(workspace.rootLayout);
            workspace.getRootLayout().setEjectedWindowsIndicator(false);
            workspace.desktop.setVisibility(View.VISIBLE);
            workspace.taskBar.setVisibility(View.VISIBLE);
            workspace.surfaceInjected = false;
        }
    }
