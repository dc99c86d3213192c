/*
 * Works from the window's current layoutParams and the app's screen fields, and writes the result
 * through setLayoutBounds. The fullscreen branch skips the clamping. When the bounds end up
 * covering the screen plus the shadow on each side, the maximized flag is set; this runnable never
 * clears it. An orientation change is used up by copying app.orientation into window.orientation,
 * so the remapping happens once per change.
 */
package org.welvelor.xfile.windows;

/**
 * Recomputes bounds for fullscreen, maximized, a changed orientation or the current layout, then
 * clamps the result to the screen.
 */
final class WindowBoundsUpdater implements Runnable {
    final Window window;

    WindowBoundsUpdater(Window window) {
        this.window = window;
    }

    @Override
    public final void run() {
        int windowWidth;
        int windowHeight;

        int targetX;
        int targetY;

        final int shadowSize = Window.margin(window.app);

        if (window.fullscreen) {
            // Fullscreen takes its width from app.fullWidth and its height from app.fullHeight,
            // plus the shadow on each side.
            windowWidth = window.app.fullWidth + shadowSize * 2;
            windowHeight = window.app.fullHeight + shadowSize * 2;

            targetX = -shadowSize;
            targetY = -shadowSize;
        } else {
            if (window.maximized) {
                windowWidth = window.app.screenWidth + shadowSize * 2;
                windowHeight = window.app.screenHeight + shadowSize * 2;

                targetX = -shadowSize;
                targetY = -shadowSize;
            } else if (window.orientation != window.app.orientation) {
                if (!window.resizable) {
                    windowWidth = window.layoutParams.width;
                    windowHeight = window.layoutParams.height;

                    // A fixed-size window keeps its size and swaps its center's coordinates. With
                    // x=100, width 400, y=300 and height 200, targetY is 200 and targetX is 200,
                    // so the center moves from (300, 400) to (400, 300).
                    targetY = window.layoutParams.x + window.layoutParams.width / 2 - (window.layoutParams.height / 2);
                    targetX = window.layoutParams.y + window.layoutParams.height / 2 - (window.layoutParams.width / 2);
                } else {
                    // Position and size become fractions of previousScreenWidth and
                    // previousScreenHeight and map onto the screen with the axes exchanged. For
                    // example, x=270 with previousScreenWidth 1080 gives 0.25 of screenHeight.
                    double fractionLeft = (double) window.layoutParams.x / window.app.previousScreenWidth;
                    double fractionWidth = (double) window.layoutParams.width / window.app.previousScreenWidth;

                    double fractionTop = (double) window.layoutParams.y / window.app.previousScreenHeight;
                    double fractionHeight = (double) window.layoutParams.height / window.app.previousScreenHeight;

                    targetX = (int) (fractionTop * window.app.screenWidth);
                    targetY = (int) (fractionLeft * window.app.screenHeight);
                    windowWidth = (int) (fractionHeight * window.app.screenWidth);
                    windowHeight = (int) (fractionWidth * window.app.screenHeight);
                }

                window.orientation = window.app.orientation;
            } else {
                windowWidth = window.layoutParams.width;
                windowHeight = window.layoutParams.height;
                targetX = window.layoutParams.x;
                targetY = window.layoutParams.y;
            }

            // Clamping checks the right edge before the left and the bottom before the top. Take
            // width 1200 at x 0 with shadow 10 on a 1080 screen: 1180 > 1080 moves x to -130, then
            // the left check pins x at -10. Since -10+1200-20 = 1170 still exceeds 1080, the width
            // shrinks to 1100.
            if (targetX + windowWidth - shadowSize * 2 > window.app.screenWidth) {
                targetX = window.app.screenWidth - windowWidth - shadowSize;
            }

            if (targetX + shadowSize < 0) {
                targetX = -shadowSize;
                if (targetX + windowWidth - shadowSize * 2 > window.app.screenWidth) {
                    windowWidth = window.app.screenWidth + 2 * shadowSize;
                }
            }

            if (targetY + windowHeight - shadowSize * 2 > window.app.screenHeight) {
                targetY = window.app.screenHeight - windowHeight - shadowSize;
            }

            if (targetY + shadowSize < 0) {
                targetY = -shadowSize;
                if (targetY + windowHeight - shadowSize * 2 > window.app.screenHeight) {
                    windowHeight = window.app.screenHeight + 2 * shadowSize;
                }
            }
        }

        window.setLayoutBounds(windowWidth, windowHeight, targetX, targetY);

        // The flag is set whenever the result equals the full screen with its shadow, so a window
        // dragged to exactly those bounds counts as maximized too.
        if (window.fullscreen || (windowWidth == window.app.screenWidth + 2 * shadowSize && windowHeight == window.app.screenHeight + 2 * shadowSize && targetX == -shadowSize && targetY == -shadowSize)) {
            window.maximized = true;
        }
    }
}
