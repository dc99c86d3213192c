/*
 * Requests a new layout for the task bar and its icon container after a resize, then redraws the
 * bar.
 */
package org.welvelor.xfile.layouts;

final class TaskBarRefreshRunnable implements Runnable {
    final TaskBarResizeRunnable owner;
    TaskBarRefreshRunnable(TaskBarResizeRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.bar.requestLayout();
        owner.bar.iconContainer.requestLayout();
        owner.bar.invalidate();
    }
}
