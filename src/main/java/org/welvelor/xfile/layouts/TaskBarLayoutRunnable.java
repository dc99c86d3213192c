/*
 * Builds the task bar's view tree: first the desktop icon, then a scroll view that wraps the icon
 * scroll, which in turn holds the icon container.
 */
package org.welvelor.xfile.layouts;

import android.widget.ScrollView;

import org.welvelor.xfile.Workspace;

final class TaskBarLayoutRunnable implements Runnable {
    final TaskBar bar;
    final ScrollView scroll;
    final Workspace helper;

    TaskBarLayoutRunnable(TaskBar bar, ScrollView scroll, Workspace helper) {
        this.bar = bar;
        this.scroll = scroll;
        this.helper = helper;
    }

    @Override
    public final void run() {
        bar.addView(bar.desktopIcon);
        scroll.addView(bar.iconScroll);
        bar.addView(scroll);
        bar.iconScroll.addView(bar.iconContainer);
        // The refresh comes last so that the icon container is already attached when windows are
        // listed.
        bar.refreshWindows(helper);
    }
}
