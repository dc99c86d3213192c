/*
 * Floating copy of a dragged bitmap, placed on the workspace root layout at absolute coordinates.
 * addToScreen must run before moveTo, since it creates the layout params that moveTo updates. Both
 * subtract the grab offset so the bitmap stays under the finger.
 */
package org.welvelor.xfile.layouts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import org.welvelor.xfile.Workspace;

/**
 * A view showing a dragged bitmap on the root layout
 */
public class DragView extends View
{
	private int offsetX, offsetY;
	private Paint paint;
	private Bitmap bitmap;
	private float scale = 1f;
	private XAbsoluteLayout.LayoutParams layoutParams;

	public DragView(Context context, Bitmap bitmap, int dragOffsetX, int dragOffsetY)
	{
		super(context);

		// Copy the bitmap through a scale matrix
		Matrix scaleMatrix = new Matrix();
		float width = bitmap.getWidth();
		// This equals 1, so the copy keeps the source size. The view owns this copy and recycles
		// it when detached.
		float scaleAmount = (0f + width) / width;
		scaleMatrix.setScale(scaleAmount, scaleAmount);
		this.bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), scaleMatrix, true);
		// The offsets mark where the bitmap was grabbed; e.g. a touch at (300, 400) with offsets
		// (20, 30) places the view at (280, 370).
		offsetX = dragOffsetX + 0;
		offsetY = dragOffsetY + 0;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		// Scaling is centred: with width 100 and scale 0.5, the canvas shifts 25 px on both axes
		// before scaling.
		if (scale < 1f - 0.001f)
		{
			float scaleDP = bitmap.getWidth();
			float translate = (scaleDP - scaleDP * scale) / 2f;
			canvas.translate(translate, translate);
			canvas.scale(scale, scale);
		}

		canvas.drawBitmap(bitmap, 0, 0, paint);
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		bitmap.recycle();
	}

	public void setPaint(Paint paint)
	{
		this.paint = paint;
		invalidate();
	}

	public void setScale(float scale)
	{
		// Values above 1 are clamped, so the bitmap never draws larger than its measured size.
		if (scale > 1f)
			scale = 1f;
		this.scale = scale;
		invalidate();
	}

	public final void addToScreen(int x, int y)
	{
		Workspace workspace = Workspace.getOrCreate();
		layoutParams = new XAbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, x - offsetX, y - offsetY);
		workspace.getRootLayout().addView(this, layoutParams);
	}

	final void moveTo(int x, int y)
	{
		layoutParams.x = x - offsetX;
		layoutParams.y = y - offsetY;
		setLayoutParams(layoutParams);
	}
}
