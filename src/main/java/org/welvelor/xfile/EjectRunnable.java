/*
 * Moves the workspace's root layout out of the activity into a full-screen overlay window and
 * hides the desktop and task bar, so open windows stay shown above other apps.
 * Workspace.ejectSurface runs it on the UI thread and waits; RestoreUiRunnable undoes it.
 */
package org.welvelor.xfile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

final class EjectRunnable implements Runnable {
    final Workspace workspace;

    final Context context;

    EjectRunnable(Workspace workspace, Context context){
        this.workspace = workspace;
        this.context = context;
    }

    @SuppressLint("RtlHardcoded")
    public final void run() {
        // getParent() is read while the layout is still attached; the layout must leave that
        // parent before WindowManager.addView, since a view can have only one parent.
        ViewGroup parent = (ViewGroup) workspace.getRootLayout().getParent();
        workspace.desktop.setVisibility(View.GONE);
        workspace.taskBar.setVisibility(View.GONE);
        parent.removeView(workspace.getRootLayout());
        workspace.getRootLayout().setEjectedWindowsIndicator(true);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                // Apps targeting API 26 and later may only add overlays of TYPE_APPLICATION_OVERLAY.
                Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSPARENT);
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.x = 0;
        params.y = 0;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;

        // injectSurface() checks this flag to decide whether to undo the move; adding an overlay
        // of these types requires the overlay permission.
        workspace.surfaceInjected = true;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.addView(workspace.getRootLayout(), params);
    }
}
