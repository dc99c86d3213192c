/*
 * Donut chart view that paints its slices, each slice's children and a legend into an offscreen
 * bitmap, which onDraw only copies to the screen. resizeChart recreates that bitmap on each size
 * change, along with three concentric squares sized to a third of the longer side. requestRedraw
 * marks the chart dirty. scheduleDraw then posts a ChartRefreshRunnable to the UI thread only when
 * no draw is pending. The static drawChart and resetDrawing work on the package-visible fields;
 * drawing stays set until resetDrawing clears it.
 */
package org.welvelor.xfile.layouts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import org.welvelor.xfile.R;
import org.welvelor.xfile.Workspace;

/**
 * A view in the shape of a circle that visualizes a list of slices
 */
public class ChartView extends View {

	// Renders the slices and their legend into the cached bitmap
	static void drawChart(ChartView view)
	{
		if (view.canvas != null)
		{
			// Clearing to transparent first lets the punched-out center and the unused area show
			// through.
			view.canvas.drawColor(0, PorterDuff.Mode.CLEAR);
			float density = view.getContext().getResources().getDisplayMetrics().density;
			int spacing = (int) (2.0f * density);
			// -90 starts the first slice at twelve o'clock, since Canvas angles start at three
			// o'clock and run clockwise.
			view.startAngle = -90.0f;

			long total = 0;
			for (ChartNode slice : view.slices)
				total = slice.value + total;
			view.total = total;

			if (view.width > view.height)
			{
				// Legend to the right of the chart
				for (int i = 0; i < view.slices.size(); ++i)
				{
					ChartNode slice = view.slices.get(i);
					// Each slice gets its share of 360 degrees: values 30 and 90 give a total of
					// 120 and sweeps of 90 and 270 degrees.
					view.sweepAngle = (float) (slice.value * 360L) / view.total;
					view.slicePaint.setColor(slice.color);
					view.canvas.drawArc(view.outerRect, view.startAngle, view.sweepAngle, true, view.slicePaint);

					long sliceTotal = slice.getTotal();
					float childAngle = view.startAngle;
					for (ChartNode child : (ArrayList<ChartNode>) slice.children)
					{
						// Children split the slice's sweep by child.value over slice.getTotal():
						// in a 90 degree slice with a total of 100, a child of 25 sweeps 22.5
						// degrees.
						float childSweep = child.value * view.sweepAngle / sliceTotal;
						view.slicePaint.setColor(child.color);
						view.canvas.drawArc(view.outerRect, childAngle, childSweep, true, view.slicePaint);
						childAngle += childSweep;
					}

					view.slicePaint.setColor(slice.color);
					// Redrawing the slice colour on the smaller middleRect leaves the children
					// visible only as an outer band.
					view.canvas.drawArc(view.middleRect, view.startAngle, view.sweepAngle, true, view.slicePaint);
					// Legend rows are 26 dp tall and start 10 dp to the right of the chart's
					// width/3 column. Row i has a 16 dp colour square from 10 to 26 dp, and its
					// label sits at 36 dp with the baseline 2 dp above the row bottom.
					view.canvas.drawRect(spacing + view.width / 3.0f + 10.0f * density, spacing + (i * 26 + 10) * density,
							spacing + view.width / 3.0f + 26.0f * density, spacing + (i + 1) * 26 * density, view.slicePaint);
					view.canvas.drawText(slice.name, spacing + view.width / 3.0f + 36.0f * density,
							spacing + ((i + 1) * 26 - 2) * density, view.labelPaint);
					view.startAngle += view.sweepAngle;
				}
			}

			else
			{
				// Legend below the chart
				for (int i = 0; i < view.slices.size(); ++i)
				{
					ChartNode slice = view.slices.get(i);
					view.sweepAngle = (float) (slice.value * 360L) / view.total;
					view.slicePaint.setColor(slice.color);
					view.canvas.drawArc(view.outerRect, view.startAngle, view.sweepAngle, true, view.slicePaint);
					// Same legend rows, stacked below the chart starting at height/3.
					view.canvas.drawRect(spacing + 10.0f * density, spacing + view.height / 3.0f + (i * 26 + 10) * density,
							spacing + 26.0f * density, spacing + view.height / 3.0f + (i + 1) * 26 * density, view.slicePaint);
					view.canvas.drawText(slice.name, spacing + 36.0f * density,
							spacing + view.height / 3.0f + ((i + 1) * 26 - 2) * density, view.labelPaint);

					long sliceTotal = slice.getTotal();
					float childAngle = view.startAngle;
					for (ChartNode child : (ArrayList<ChartNode>) slice.children)
					{
						float childSweep = child.value * view.sweepAngle / sliceTotal;
						view.slicePaint.setColor(child.color);
						view.canvas.drawArc(view.outerRect, childAngle, childSweep, true, view.slicePaint);
						childAngle += childSweep;
					}

					view.slicePaint.setColor(slice.color);
					view.canvas.drawArc(view.middleRect, view.startAngle, view.sweepAngle, true, view.slicePaint);
					view.startAngle += view.sweepAngle;
				}
			}

			// Punch out the center of the chart
			view.canvas.drawCircle(view.innerRect.centerX(), view.innerRect.centerY(),
					view.innerRect.width() / 2.0f, view.centerPaint);
		}
	}

	// Marks the pending redraw as finished
	static boolean resetDrawing(ChartView view)
	{
		// Only scheduleDraw posts draws, so a requestRedraw that arrives while drawing is true
		// leaves dirty set until scheduleDraw runs again after this reset.
		view.drawing = false;
		return false;
	}

	public ChartView(Context context) {

		super(context);
		initPaints();
	}

	public ChartView(Context context, AttributeSet attrs) {

		super(context, attrs);
		initPaints();
	}

	public ChartView(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);
		initPaints();
	}

	// Draw caching
	Canvas							canvas;
	/**
	 * Offscreen target of canvas; replaced on every resize.
	 */
	private Bitmap			bitmap;
	/**
	 * dirty means the contents changed since the last posted draw; drawing means a draw is posted
	 * and not yet reset.
	 */
	private boolean			dirty;
	private Paint				bitmapPaint;
	boolean         drawing;

	// Chart Contents
	ArrayList<ChartNode> 	slices;

	// Chart Drawing Helpers
	float						startAngle;
	float						sweepAngle;
	float						width;
	float						height;
	/**
	 * Sum of the slice values from the last drawChart.
	 */
	long						total;

	// Chart Rectangles
	RectF						outerRect;
	RectF						middleRect;
	RectF						innerRect;

	// Chart Settings,
	Paint						slicePaint;
	Paint						labelPaint;
	/**
	 * The CLEAR transfer mode erases instead of painting, so drawChart's final circle over
	 * innerRect cuts out the donut hole.
	 */
	Paint						centerPaint;

	private void initPaints()
	{
		Workspace xFile = Workspace.getOrCreate();

		setWillNotDraw(false);
		slices = new ArrayList<ChartNode>();

		slicePaint = new Paint();
		slicePaint.setAntiAlias(true);

		labelPaint = new Paint();
		labelPaint.setAntiAlias(true);
		labelPaint.setTextAlign(Paint.Align.LEFT);
		labelPaint.setTypeface(xFile.robotoLight);
		labelPaint.setColor(getContext().getResources().getColor(R.color.text));
		labelPaint.setTextSize(
				getContext().getResources().getDimension(R.dimen.font_small));

		centerPaint = new Paint();
		centerPaint.setXfermode(
				new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		centerPaint.setAntiAlias(true);

		bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
		bitmapPaint.setFilterBitmap(true);

		// A 1x1 bitmap gives canvas a target before the first size change.
		bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);

		resizeChart(1, 1);
	}

	/**
	 * The new node is not added; pass it to addSlice to include it in the chart.
	 */
	public final ChartNode createSlice(String label, long value, int color) {
		return new ChartNode(this, label, value, color);
	}

	public final void addSlice(ChartNode slice) {
		slices.add(slice);
	}

	public final void requestRedraw() {
		synchronized (this) {
			dirty = true;
		}

		scheduleDraw();
	}

	public final void scheduleDraw()
	{
		// The flags are tested before the lock is taken and set inside it, and dirty is cleared as
		// the draw is posted.
		if (!drawing && dirty)
		{
			synchronized (this) {
				drawing = true;
				dirty = false;

				Workspace.postToUiThread(new ChartRefreshRunnable(this));
			}
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Only copies the cached bitmap; the chart changes only when drawChart repaints it.
		canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
	}

	private void resizeChart(int W, int H)
	{
		Workspace XFile = Workspace.getOrCreate();

		width = W;
		height = H;

		// Bitmap.createBitmap rejects zero sizes, so each side is at least 1 pixel.
		bitmap = Bitmap.createBitmap(Math.max(1, (int)width), Math.max(1, (int)height), Bitmap.Config.ARGB_8888);
		// The existing canvas is retargeted, so code holding canvas draws into the new bitmap.
		canvas.setBitmap(bitmap);

		int spacing = (int)(2 * XFile.density);

		if (width > height)
		{
			// The chart square's side is a third of the width, with middleRect inset by 8/300 and
			// innerRect by 20/300 of the width: at width 900 the side is 300, the middle inset is
			// 24 and the hole diameter is 180.
			outerRect = new RectF(spacing, spacing, spacing + (width / 3.0f), spacing + (width / 3.0f));
			innerRect = new RectF(spacing + (20.0f * width / 300.0f), spacing + (20.0f * width / 300.0f), spacing + (width / 3.0f) - (20.0f * width / 300.0f), spacing + (width / 3.0f) - (20.0f * width / 300.f));
			middleRect = new RectF(spacing + (8.0f * width / 300.0f), spacing + (8.0f * width / 300.0f), spacing + (width / 3.0f) - (8.0f * width / 300.0f), spacing + (width / 3.0f) - (8.0f * width / 300.0f));
		}

		else
		{
			outerRect = new RectF(spacing, spacing, spacing + (height / 3.0f), spacing + (height / 3.0f));
			innerRect = new RectF(spacing + (20.0f * height / 300.0f), spacing + (20.0f * height / 300.0f), spacing + (height / 3.0f) - (20.0f * height / 300.0f), spacing + (height / 3.0f) - (20.0f * height / 300.0f));

			middleRect = new RectF(spacing + (8.0f * height / 300.0f), spacing + (8.0f * height / 300.0f), spacing + (height / 3.0f) - (8.0f * height / 300.0f), spacing + (height / 3.0f) - (8.0f * height / 300.0f));
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);

		// The new bitmap is blank, so a redraw is requested right after resizing.
		resizeChart(w, h);
		requestRedraw();
	}
}
