/*
 * Touch handler for the area outside the editor panel. Any touch event closes the editor, forwards
 * a click to the touched view and consumes the event.
 */
package org.welvelor.xfile.layouts.desktop;

import android.view.MotionEvent;
import android.view.View;

final class OffTouchListener implements View.OnTouchListener {

    final IconEditor editor;

    OffTouchListener(IconEditor editor) {
        this.editor = editor;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        editor.slideOut();
        v.performClick();
        return true;
    }
}
