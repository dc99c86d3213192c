/*
 * Stand-in for the floating action button library, which no registry serves: a round button that
 * draws itself. Written from its callers (FabToggleController, EjectedWindowsIndicator,
 * SelectionUpdater and the layouts that place it), with only the members they use.
 *
 * It draws a filled circle in its colour and, on top, its text or else its icon in the tint colour.
 * In XML it takes android:color (the circle), android:src (the icon) and android:text. The colour
 * and the tint are int properties with public getters and setters, so nineoldandroids'
 * ObjectAnimator can animate "color" and "tint".
 */
package com.faizmalkani.floatingactionbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class FloatingActionButton extends View {
    /**
     * android:src, android:text, android:color: obtainStyledAttributes wants them in ascending id order.
     */
    private static final int[] ATTRS = { android.R.attr.src, android.R.attr.text, android.R.attr.color };

    /**
     * Used when neither android:color nor the theme's colorAccent gives a colour.
     */
    private static final int FALLBACK_COLOR = 0xff607d8b;

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int color;
    private int tint = Color.WHITE;
    private Drawable icon;
    private String text;

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;

        TypedValue accent = new TypedValue();
        int defaultColor = context.getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true)
                && accent.type >= TypedValue.TYPE_FIRST_COLOR_INT && accent.type <= TypedValue.TYPE_LAST_COLOR_INT
                ? accent.data : FALLBACK_COLOR;
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        icon = a.getDrawable(0);
        CharSequence label = a.getText(1);
        text = label != null ? label.toString() : null;
        color = a.getColor(2, defaultColor);
        a.recycle();

        shadowPaint.setColor(0x40000000);
        textPaint.setTextAlign(Paint.Align.CENTER);
        setClickable(true);
    }

    public int getColor() {
        return color;
    }

    /**
     * The circle's colour.
     */
    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public int getTint() {
        return tint;
    }

    /**
     * The colour of the icon and the text.
     */
    public void setTint(int tint) {
        this.tint = tint;
        invalidate();
    }

    /**
     * Shown in place of the icon; null or "" shows the icon again.
     */
    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 56dp across when the layout leaves the size open.
        int size = (int) (56 * density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // The pressed look is drawn in onDraw.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float shadow = 2 * density;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f - shadow;
        if (radius <= 0) {
            return;
        }
        canvas.drawCircle(cx, cy + shadow, radius, shadowPaint);
        circlePaint.setColor(isPressed() ? darker(color) : color);
        canvas.drawCircle(cx, cy, radius, circlePaint);

        if (text != null && text.length() > 0) {
            textPaint.setColor(tint);
            textPaint.setTextSize(radius * 0.8f);
            canvas.drawText(text, cx, cy - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        } else if (icon != null) {
            int w = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : (int) radius;
            int h = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : (int) radius;
            int left = (int) (cx - w / 2f);
            int top = (int) (cy - h / 2f);
            icon.setBounds(left, top, left + w, top + h);
            icon.setColorFilter(tint, PorterDuff.Mode.SRC_IN);
            icon.draw(canvas);
        }
    }

    /**
     * The colour with each channel at four fifths, alpha kept.
     */
    private static int darker(int c) {
        return Color.argb(Color.alpha(c), Color.red(c) * 4 / 5, Color.green(c) * 4 / 5, Color.blue(c) * 4 / 5);
    }
}
