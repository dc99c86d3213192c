/*
 * Recomputes the shared Workspace's display geometry from the service's current configuration and
 * the width and height given at construction, then refreshes the desktop views that depend on it.
 * run reads orientation, display metrics and density, derives the gesture thresholds, the usable
 * screen size with a 50 dp task bar taken off the height (portrait) or the width (landscape), the
 * full padded size and the content origin, and writes all of them into Workspace fields. Desktop,
 * task bar, advertisement and windows are refreshed only when a desktop exists. A change of
 * orientation ends with a root relayout and XFile.onOrientationChanged.
 */
package org.welvelor.xfile;

import android.content.res.Configuration;
import android.util.DisplayMetrics;

import java.util.List;

import org.welvelor.xfile.layouts.XLayout;
import org.welvelor.xfile.windows.Window;

/**
 * width and height are the raw available size; run subtracts the root layout's padding and,
 * depending on orientation, the task bar from them.
 */
final class MetricsRefresher implements Runnable {
	private final XService service;
	private final int width, height;
	private final Workspace fileManager;

    MetricsRefresher(XService service, Workspace fileManager, int width, int height) {
        this.service = service;
        this.fileManager = fileManager;
        this.width = width; this.height = height;
    }

    @Override
    public final void run() {
        XFile.log("Refreshing metrics.");
        // The configuration orientation is kept, with the old value, so the later steps
        // can tell whether the orientation changed.
        int previousOrientation = fileManager.orientation;
        fileManager.orientation = service.getResources().getConfiguration().orientation;
        XLayout rootLayout = fileManager.getRootLayout();
        fileManager.displayMetrics = new DisplayMetrics();
        Workspace.getWindowManager().getDefaultDisplay().getMetrics(fileManager.displayMetrics);
        fileManager.density = fileManager.displayMetrics.density;
        // gestureUnit is 30 dp in pixels. At density 2.0 it is 60, so swipeStep is 24 and
        // swipeRange is 120.
        fileManager.gestureUnit = 30.0f * fileManager.density;
        fileManager.swipeStep = (int) (0.4 * fileManager.gestureUnit);
        fileManager.swipeRange = (int) (2.0f * fileManager.gestureUnit);
        // The old size is saved before it is overwritten below, so both the previous and the new
        // size are held on the Workspace.
        fileManager.previousScreenWidth = fileManager.screenWidth;
        fileManager.previousScreenHeight = fileManager.screenHeight;
        // 50 dp in pixels: at density 2.0 the task bar takes 100 px.
        int taskBarSize = (int) (50.0f * fileManager.density);
        XFile.log("TaskBar: " + taskBarSize);
        // UNDEFINED falls through into the portrait case, and any other orientation value leaves
        // screenWidth and screenHeight at their previous values. With padding 0 at density 2.0,
        // portrait 1080 x 1920 gives 1080 x 1820 and landscape 1920 x 1080 gives 1820 x 1080.
        switch (fileManager.orientation) {
            case Configuration.ORIENTATION_UNDEFINED:
                XFile.log("Undefined configuration. Assuming portrait orientation.");
            case Configuration.ORIENTATION_PORTRAIT:
                // We are on Portrait.
                fileManager.screenWidth = width - rootLayout.getPaddingLeft() - rootLayout.getPaddingRight();
                fileManager.screenHeight = height - taskBarSize - rootLayout.getPaddingTop() - rootLayout.getPaddingBottom();
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                // We are on Landscape.
                fileManager.screenWidth = width - taskBarSize - rootLayout.getPaddingLeft() - rootLayout.getPaddingRight();
                fileManager.screenHeight = height - rootLayout.getPaddingTop() - rootLayout.getPaddingBottom();
                break;
        }
        // fullWidth and fullHeight keep the padded size without the task bar taken off.
        fileManager.fullWidth = width - rootLayout.getPaddingLeft() - rootLayout.getPaddingRight();
        fileManager.fullHeight = height - rootLayout.getPaddingTop() - rootLayout.getPaddingBottom();
        XFile.log(new StringBuilder().append("Screen Params:\nX: ").append(fileManager.screenWidth).append(" Y: ").append(fileManager.screenHeight).append("\nX: ").append(fileManager.fullWidth).append(" Y: ").append(fileManager.fullHeight).toString());
        int[] layoutOriginOnScreen = new int[2];
        // getLocationOnScreen fills index 0 with x and index 1 with y.
        fileManager.getRootLayout().getLocationOnScreen(layoutOriginOnScreen);
        fileManager.originX = layoutOriginOnScreen[0];
        // originY is the on-screen top of the content area: the layout's Y origin plus its top
        // padding.
        fileManager.originY = layoutOriginOnScreen[1] + rootLayout.getPaddingTop();
        if (fileManager.desktop != null) {
            fileManager.desktop.reload();
            fileManager.taskBar.refreshWindows(fileManager);
            if (fileManager.advertisement != null) {
                fileManager.advertisement.refreshLayoutParams();
            }
            if (fileManager.windows != null) {
                // Windows are relaid out unless the surface is injected and the orientation is
                // unchanged.
                if (!fileManager.surfaceInjected || (fileManager.surfaceInjected && fileManager.orientation != previousOrientation)) {
                    for (Window window : (List<Window>) fileManager.windows) {
                        window.refreshLayout();
                    }
                }
            }
        }
        // The root layout is relaid out only on an orientation change; a size change alone does
        // not trigger it.
        if (fileManager.orientation != previousOrientation) {
            fileManager.getRootLayout().relayout();
            XFile.onOrientationChanged();
        }
    }
}
