/*
 * Consumes every touch on the task bar by returning true, so the event is not passed on further.
 */
package org.welvelor.xfile.layouts;

import android.view.MotionEvent;
import android.view.View;

final class TaskBarTouchListener implements View.OnTouchListener {
    final TaskBar bar;

    TaskBarTouchListener(TaskBar bar) {
        this.bar = bar;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent e) {
        return true;
    }
}
