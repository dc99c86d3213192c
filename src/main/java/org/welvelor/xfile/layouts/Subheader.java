/*
 * Linear layout that reports every touch it receives as handled.
 */
package org.welvelor.xfile.layouts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class Subheader extends LinearLayout {

    public Subheader(Context context) {
        super(context);
    }

    public Subheader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("NewApi")
    public Subheader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Children still see the event, but returning true marks it handled, so the gesture is not
        // passed on to views behind the subheader.
        super.dispatchTouchEvent(event);
        return true;
    }
}
