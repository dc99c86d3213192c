/*
 * Maximize item of the long-press menu, toggling the window between its saved bounds and the full
 * screen. Before maximizing it copies the current width, height, x and y into the window's saved
 * fields, and the next click restores them. The maximized flag records which way the next click
 * goes.
 */
package org.welvelor.xfile.windows;

import android.view.View;

import org.welvelor.xfile.layouts.XAbsoluteLayout;

final class MaximizeClickListener implements View.OnClickListener {
    final WindowCloseLongClickListener parent;

    MaximizeClickListener(WindowCloseLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(View view) {
        if (parent.setup.window.maximized) {
            parent.setup.window.setLayoutBounds(parent.setup.window.savedWidth, parent.setup.window.savedHeight, parent.setup.window.savedX, parent.setup.window.savedY);
            parent.setup.window.maximized = false;
        } else {
            XAbsoluteLayout.LayoutParams windowLayoutParams = parent.setup.window.layoutParams;
            parent.setup.window.savedWidth = windowLayoutParams.width;
            parent.setup.window.savedHeight = windowLayoutParams.height;
            parent.setup.window.savedX = windowLayoutParams.x;
            parent.setup.window.savedY = windowLayoutParams.y;

            // The shadow margin hangs off each edge: with a 1080x1920 screen and shadow 8, the
            // bounds become 1096x1936 at (-8, -8).
            final int shadowSize = Window.margin(parent.setup.window.app);
            parent.setup.window.setLayoutBounds(parent.setup.window.app.screenWidth + shadowSize * 2, parent.setup.window.app.screenHeight + shadowSize * 2, -shadowSize, -shadowSize);
            parent.setup.window.maximized = true;
        }

        parent.setup.window.invalidate();
    }
}
