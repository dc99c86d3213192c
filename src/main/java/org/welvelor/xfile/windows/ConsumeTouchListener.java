/*
 * Returning true from onTouch marks each touch on the window as handled, whatever its action, so
 * it goes no further than this listener.
 */
package org.welvelor.xfile.windows;

import android.view.MotionEvent;
import android.view.View;

final class ConsumeTouchListener implements View.OnTouchListener {
    final WindowViewSetup setup;

    ConsumeTouchListener(WindowViewSetup setup) {
        this.setup = setup;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
