/*
 * Passes touches on the title bar's windowMoveResize button to the window's touchDispatcher and
 * returns its answer, so the dispatcher decides whether each event is consumed.
 */
package org.welvelor.xfile.windows;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

final class MoveResizeTouchListener implements View.OnTouchListener {
    final WindowViewSetup setup;

    MoveResizeTouchListener(WindowViewSetup setup) {
        this.setup = setup;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return setup.window.touchDispatcher.handleTouch(view, motionEvent);
    }
}
