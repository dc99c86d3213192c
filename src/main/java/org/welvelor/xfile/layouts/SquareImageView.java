/*
 * Image view whose height is measured with the same constraints as its width.
 */
package org.welvelor.xfile.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed for both dimensions, so an exact 120px width yields a 120px
        // height and the height spec is ignored.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

}
