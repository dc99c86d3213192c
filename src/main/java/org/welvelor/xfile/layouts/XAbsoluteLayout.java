package org.welvelor.xfile.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsoluteLayout;

/**
 * Places every child at the x, y of its layout params, relative to the padded top-left corner.
 * Children may overlap; a later child is drawn over an earlier one.
 */
@SuppressWarnings("deprecation")
public class XAbsoluteLayout extends AbsoluteLayout {

    public XAbsoluteLayout(Context context) {
        super(context);
    }

    public XAbsoluteLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Size of a child and its position in the parent, in pixels.
     */
    public static class LayoutParams extends AbsoluteLayout.LayoutParams {

        public LayoutParams(int width, int height, int x, int y) {
            super(width, height, x, y);
        }
    }
}
