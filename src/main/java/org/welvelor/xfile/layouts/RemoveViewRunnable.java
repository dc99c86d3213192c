/*
 * Removes the task bar icon at a fixed index; if the removal throws a NullPointerException, it is
 * caught and nothing else happens.
 */
package org.welvelor.xfile.layouts;

final class RemoveViewRunnable implements Runnable {
    final TaskBar bar;
    final int index;
    
    RemoveViewRunnable(TaskBar bar, int index){
        this.bar = bar;
        this.index = index;
    }

    @Override
    public final void run() {
        try {
            bar.iconContainer.removeViewAt(index);
        } catch (NullPointerException e) {
        }
    }
}
