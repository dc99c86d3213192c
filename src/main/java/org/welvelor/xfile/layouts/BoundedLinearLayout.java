/*
 * LinearLayout that caps the size it is offered during measuring at optional maxWidth and
 * maxHeight values read from the BoundedView styleable. A bound of 0 leaves that dimension
 * uncapped.
 */
package org.welvelor.xfile.layouts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import org.welvelor.xfile.R;

/**
 * A LinearLayout whose measured width and height can be capped by maximum bounds
 */
public
class
BoundedLinearLayout
extends LinearLayout
{
	/**
	 * Pixel bounds; 0, which is the default when the attribute is absent and the value set by the
	 * one-argument constructor, disables the cap.
	 */
	private final int maxWidth;
	private final int maxHeight;

	public
	BoundedLinearLayout(Context context)
	{
		super(context);
		maxWidth = 0;
		maxHeight = 0;
	}

	public
	BoundedLinearLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		final TypedArray styles = super.getContext()
				.obtainStyledAttributes(attrs, R.styleable.BoundedView);

		maxWidth = styles.getDimensionPixelSize
				(R.styleable.BoundedView_maxWidth, 0);
		maxHeight = styles.getDimensionPixelSize
				(R.styleable.BoundedView_maxHeight, 0);

		// Recycling returns the TypedArray to the shared pool once both values are read.
		styles.recycle();
	}

	@SuppressLint("NewApi")
	public
	BoundedLinearLayout(Context context, AttributeSet attrs, int style)
	{
		super(context, attrs, style);
		final TypedArray styles = super.getContext()
				.obtainStyledAttributes(attrs, R.styleable.BoundedView);

		maxWidth = styles.getDimensionPixelSize
				(R.styleable.BoundedView_maxWidth, 0);
		maxHeight = styles.getDimensionPixelSize
				(R.styleable.BoundedView_maxHeight, 0);

		styles.recycle();
	}

	@Override
	protected
	void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		if (maxWidth > 0)
		{
			int 	width = MeasureSpec.getSize(widthMeasureSpec);
			// Only a smaller bound changes the spec, and the original mode is kept: an AT_MOST
			// 1080 spec with maxWidth 600 becomes AT_MOST 600, while an UNSPECIFIED spec keeps a
			// mode that ignores the size.
			if (maxWidth < width)
			{
				int mode = MeasureSpec.getMode(widthMeasureSpec);
				widthMeasureSpec =
						MeasureSpec.makeMeasureSpec(maxWidth, mode);
			}
		}

		if (maxHeight > 0)
		{
			int 	height = MeasureSpec.getSize(heightMeasureSpec);
			if (maxHeight < height)
			{
				int mode = MeasureSpec.getMode(heightMeasureSpec);
				heightMeasureSpec =
						MeasureSpec.makeMeasureSpec(maxHeight, mode);
			}
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
