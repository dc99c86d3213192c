/*
 * Shows the window by sizing and positioning it, adding it to the root layout, playing the opening
 * animation and registering it with the app. The size comes from the requested dimensions scaled
 * by app.density, or from the window size setting. The window is centered at positionX or on the
 * screen, and both size and position are then clamped to the screen plus the shadow.
 */
package org.welvelor.xfile.windows;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

import org.welvelor.xfile.AppSettings;
import org.welvelor.xfile.R;
import org.welvelor.xfile.XFile;
import org.welvelor.xfile.layouts.XAbsoluteLayout;

final class WindowShowRunnable implements Runnable {
    final Window window;
    final int width;
    final int height;

    WindowShowRunnable(Window window, int width, int height) {
        this.window = window;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void run() {
        window.displayed = true;
        final int shadowSize = Window.margin(window.app);

        int windowWidth;
        int windowHeight;

        int layoutX;
        int layoutY;

        // -3 means the size comes from the window size setting
        if (width != -3 && height != -3) {
            // Requested sizes are scaled by density and grow by one shadow per side: width 300,
            // density 2 and shadow 8 give 616. If either is -3, both take the settings branch.
            windowWidth = (int)(width * window.app.density + shadowSize * 2);
            windowHeight = (int)(height * window.app.density + shadowSize * 2);
        } else {
            AppSettings appSettings = AppSettings.getInstance(window.getContext());

            // getWindowSize is read as a percent of the screen: 50 on a 1080-wide screen with
            // shadow 8 gives 556. This replaces Window.width and Window.defaultHeight only when it
            // is at least as large, so those two act as minimums.
            final int baseWidth = (int) ((appSettings.getWindowSize() / 100.0) * window.app.screenWidth + shadowSize * 2);
            final int baseHeight = (int) ((appSettings.getWindowSize() / 100.0) * window.app.screenHeight + shadowSize * 2);

            windowWidth = Window.width(window.app);
            windowHeight = Window.defaultHeight(window.app);

            if (baseWidth >= windowWidth) {
                windowWidth = baseWidth;
            }

            if (baseHeight >= windowHeight) {
                windowHeight = baseHeight;
            }
        }

        if (window.positioned) {
            // A positioned window is centered horizontally near positionX, offset by two shadows,
            // with its top one shadow below positionY.
            layoutX = window.positionX - windowWidth / 2 + shadowSize * 2;
            layoutY = window.positionY + shadowSize;
        } else {
            layoutX = (window.app.screenWidth - windowWidth) / 2;
            layoutY = (window.app.screenHeight - windowHeight) / 2;
        }

        // check window bounds
        if (layoutX + windowWidth - shadowSize * 2 > window.app.screenWidth) {
            layoutX = window.app.screenWidth - windowWidth - shadowSize;
        }

        // Unlike in WindowBoundsUpdater, a left overflow always widens the window to the full
        // screen plus shadow, and a top overflow likewise sets the full height.
        if (layoutX + shadowSize < 0) {
            layoutX = -shadowSize;
            windowWidth = window.app.screenWidth + 2 * shadowSize;
        }

        if (layoutY + windowHeight - shadowSize * 2 > window.app.screenHeight) {
            layoutY = window.app.screenHeight - windowHeight - shadowSize;
        }

        if (layoutY + shadowSize < 0) {
            layoutY = -shadowSize;
            windowHeight = window.app.screenHeight + 2 * shadowSize;
        }

        window.layoutParams = new XAbsoluteLayout.LayoutParams(windowWidth, windowHeight, layoutX, layoutY);
        window.app.getRootLayout().addView(window, window.layoutParams);

        window.setRefreshEnabled(false);
        window.setActiveColor();

        // Bounds that cover the screen plus shadow exactly mark the window maximized, as
        // WindowBoundsUpdater also does.
        if (windowWidth == window.app.screenWidth + 2 * shadowSize && windowHeight == window.app.screenHeight + 2 * shadowSize && layoutX == -shadowSize && layoutY == -shadowSize) {
            window.maximized = true;
        }

        if (!window.skipOpenAnimation) {
            if (window.positioned) {
                Animation anim = AnimationUtils.loadAnimation(XFile.getAppContext(), R.anim.send_anim);
                window.startAnimation(anim);
             } else {
                AnimationSet scaleAnim = (AnimationSet) AnimationUtils.loadAnimation(XFile.getAppContext(), R.anim.scale_max);

                // A targetX of -1 means there is no target point. Otherwise the scale starts
                // offset from the window by the distance from the center of the saved bounds to
                // that point, and ends at the window's own place. The cast requires scale_max to
                // load as a set.
                if (window.targetX != -1) {
                    int deltaX = window.targetX - (window.savedX + window.savedWidth / 2);
                    int deltaY = window.targetY - (window.savedY + window.savedHeight / 2);

                    TranslateAnimation transAnim = new TranslateAnimation(Animation.ABSOLUTE, deltaX, Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE, deltaY, Animation.RELATIVE_TO_SELF, 0);
                    scaleAnim.addAnimation(transAnim);
                }

                window.startAnimation(scaleAnim);
            }
        } else {
            // skipOpenAnimation holds for one show only.
            window.skipOpenAnimation = false;
        }

        window.updateVisibility();
        window.invalidate();
        // The window is registered in windowQueue and the task bar before activate();
        // WindowActivateRunnable reorders windowQueue by the window's index and marks its task bar
        // entry.
        window.app.windows.add(window);
        window.app.windowQueue.add(window);
        window.app.taskBar.addWindowIcon(window);
        window.activate();
        window.refreshLayout();
    }
}
