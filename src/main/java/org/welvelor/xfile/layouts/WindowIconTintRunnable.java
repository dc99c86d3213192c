/*
 * Marks a window icon as active in the task bar. The previously active icon goes back to white,
 * the new one takes the theme's primary color, and its id is stored.
 */
package org.welvelor.xfile.layouts;

import android.graphics.Color;

import org.welvelor.xfile.imagecache.ThemeColors;

final class WindowIconTintRunnable implements Runnable {
    final TaskBar bar;
    final int iconId;

    WindowIconTintRunnable(TaskBar bar, int iconId) {
        this.bar = bar;
        this.iconId = iconId;
    }

    @Override
    public final void run() {
        if (bar.activeWindowId != -1 && bar.iconContainer.findViewById(bar.activeWindowId) != null) {
            ((WindowIcon) bar.iconContainer.findViewById(bar.activeWindowId)).setColorFilter(Color.WHITE);
        }

        if (iconId != -1 && bar.iconContainer.findViewById(iconId) != null) {
            ((WindowIcon) bar.iconContainer.findViewById(iconId)).setColorFilter(ThemeColors.primaryColor);
        }

        // The id is stored even when it is -1 or not found, so the next call skips the reset step.
        bar.activeWindowId = iconId;
        
    }
}
