package org.welvelor.xfile.layouts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import org.welvelor.xfile.imagecache.ThemeColors;

/**
 * A thin progress bar. Determinate progress fills from the left, drag progress grows from the
 * centre, and the indeterminate state sweeps a segment across, driven by {@link XBarAnimation}.
 */
public class XBar extends View {

    /**
     * Positions across the bar as fractions of its width (0 = left, 1 = right), moved by
     * XBarAnimation; the sweeping segment runs from heights[0] to heights[2].
     */
    final float[] heights = new float[3];

    private final Paint paint = new Paint();
    private float progress, dragProgress;
    private boolean dragging, indeterminate;

    public XBar(Context context) {
        super(context);
        paint.setColor(ThemeColors.accentColor);
    }

    public XBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ThemeColors.accentColor);
    }

    public final void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /**
     * @param progress 0 to 1
     */
    public final void setProgress(float progress) {
        setIndeterminate(false);
        this.dragging = false;
        this.progress = progress;
        invalidate();
    }

    /**
     * @param progress how far the pull has gone, 0 to 1
     */
    public final void setDragProgress(float progress) {
        setIndeterminate(false);
        this.dragging = true;
        this.dragProgress = progress;
        invalidate();
    }

    public final void setIndeterminate(boolean indeterminate) {
        if (this.indeterminate == indeterminate) {
            return;
        }
        this.indeterminate = indeterminate;
        if (indeterminate) {
            startAnimation(new XBarAnimation(this));
        } else {
            clearAnimation();
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int width = getWidth();
        final int height = getHeight();
        if (indeterminate) {
            float left = Math.max(0f, heights[0]) * width;
            float right = Math.min(1f, heights[2]) * width;
            if (right > left) {
                canvas.drawRect(left, 0, right, height, paint);
            }
        } else if (dragging) {
            float half = Math.min(1f, dragProgress) * width / 2f;
            canvas.drawRect(width / 2f - half, 0, width / 2f + half, height, paint);
        } else {
            canvas.drawRect(0, 0, Math.min(1f, progress) * width, height, paint);
        }
    }
}
