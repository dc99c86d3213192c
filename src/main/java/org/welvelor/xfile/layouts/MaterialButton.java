/*
 * Draws a button whose background is a rounded rectangle with a drop shadow, painted by the view
 * itself instead of by a background drawable. Every constructor creates the shadow paint and then
 * calls applyAttributes, which reads tint and shadow size, sets inset and corner radius, and
 * removes the stock background. onSizeChanged turns the inset into the rectangle's bounds, and
 * onDraw paints it before the button's text. setTint and setShadowSize change the paint later and
 * act only when the value differs from the stored one.
 */
package org.welvelor.xfile.layouts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import org.welvelor.xfile.R;

public class MaterialButton extends Button {
    private Paint shadowPaint;
    private int tintColor;
    private float cornerRadius;
    private float shadowSize;
    private float inset;
    private RectF bounds;

    /**
     * The paint must exist before applyAttributes runs, since that calls setTint and
     * setShadowSize, which both write to shadowPaint.
     */
    public MaterialButton(Context context) {
        super(context);
        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        applyAttributes(null);
    }

    public MaterialButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        applyAttributes(attrs);
    }

    public MaterialButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        applyAttributes(attrs);
    }

    @SuppressLint("NewApi")
    public MaterialButton(Context context, AttributeSet attrs,
                          int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        applyAttributes(attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rebuilt on every size change. onDraw uses bounds, so nothing can be drawn before the
        // first layout. With density 2 the inset is 12, and w = 200 gives left 12 and right 188.
        bounds = new RectF(inset, inset, w - inset, h - inset);
    }

    @SuppressLint("NewApi")
    private void applyAttributes(AttributeSet set) {
        Resources resources = this.getResources();
        // Default shadow is 2dp. The shadowSize attribute overrides it, and tint gives the tint.
        float shadowSize = 2 * resources.getDisplayMetrics().density;
        int color = Color.WHITE;
        if (set != null) {
            TypedArray array = getContext().getTheme()
                    .obtainStyledAttributes(set, R.styleable.MaterialButton, 0, 0);
            try {
                color = array.getColor(R.styleable.MaterialButton_tint, Color.WHITE);
                shadowSize = array.getDimension(R.styleable.MaterialButton_shadowSize, shadowSize);
            } finally {
                array.recycle();
            }
        }
        // The 6dp inset keeps the rectangle inside each edge so the shadow drawn around it still
        // falls within the view.
        inset = 6 * resources.getDisplayMetrics().density;
        cornerRadius = 2 * resources.getDisplayMetrics().density;
        setWillNotDraw(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // A software layer is used for this view so the paint's shadow layer is rendered.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // Resource 0 clears the stock background, so only the rectangle from onDraw shows.
        setBackgroundResource(0);
        setTint(color);
        setShadowSize(shadowSize);
        // Minimum sizes add the inset on both sides; with density 2 each adds 24 pixels to the
        // dimension resource.
        setMinHeight((int) (inset * 2 + resources.getDimension(R.dimen.button_height_min)));
        setMinWidth((int) (inset * 2 + resources.getDimension(R.dimen.button_width_min)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, shadowPaint);
        // The rectangle is drawn first so the text from super.onDraw lands on top of it.
        super.onDraw(canvas);
    }

    public void setShadowSize(float shadowSize) {
        if (this.shadowSize != shadowSize) {
            this.shadowSize = shadowSize;
            // Blur radius is the shadow size and the shadow drops by half of it, so 4px gives a
            // 2px offset. Because the field starts at 0, a first call with 0 changes nothing.
            shadowPaint.setShadowLayer(shadowSize, 0, shadowSize / 2, 0x99333333);
        }
    }

    public void setTint(int tint) {
        if (this.tintColor != tint) {
            this.tintColor = tint;
            int color = this.tintColor;
            // SRC_ATOP paints the tint over every pixel the paint draws, so the rectangle takes
            // the tint color. With tintColor starting at 0, a first call with 0 leaves the paint
            // unfiltered.
            shadowPaint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        }
    }
}
