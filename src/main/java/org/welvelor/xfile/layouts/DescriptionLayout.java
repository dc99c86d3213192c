/*
 * Draws a rounded, accent-colored card with a drop shadow behind its children, sized from the
 * view's bottom padding, and claims every touch that reaches it.
 */
package org.welvelor.xfile.layouts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import org.welvelor.xfile.imagecache.ThemeColors;

/**
 * A linear layout drawing a rounded background with a shadow
 */
public class DescriptionLayout extends LinearLayout
{
	private Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float padding, radius;

	public DescriptionLayout(Context context)
	{
		this(context, null);
	}

	@SuppressLint("NewApi")
	public DescriptionLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		// Remove default background
		setBackgroundResource(0);

		// Prepare shadow paint
		shadowPaint.setStyle(Paint.Style.FILL);
		shadowPaint.setColor(ThemeColors.accentColor);
		// The bottom padding read at construction sets the card's inset on every edge, and half of
		// it is the corner radius; e.g. padding 16 px gives radius 8 and a shadow shifted down by
		// 4.
		padding = getPaddingBottom();
		radius = padding / 2f;
		shadowPaint.setShadowLayer(radius, 0, radius / 2, 0x99333333);

		// Shadow layers are drawn with a software layer
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			setLayerType(LAYER_TYPE_SOFTWARE, null);
	}

	@Override
	protected void dispatchDraw(Canvas canvas)
	{
		// Draw shadow drawable
		canvas.drawRoundRect(new RectF(padding, padding, getWidth() - padding, getHeight() - padding), radius, radius, shadowPaint);
		// The card is drawn before the children so they appear on top of it.
		super.dispatchDraw(canvas);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		// OR-ing with true still dispatches the event to the children but reports every event as
		// handled, so touches stop here.
		return super.dispatchTouchEvent(event) | true;
	}
}
