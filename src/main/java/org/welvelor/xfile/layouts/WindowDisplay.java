package org.welvelor.xfile.layouts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.windows.Window;

/**
 * Overlay showing every open window, scaled down in a grid. A tap brings the window under it up
 * and closes the overlay; a tap beside the windows just closes it. It may be built off the UI
 * thread.
 */
public class WindowDisplay extends View
{
	/**
	 * The windows in grid order, as of the last refresh
	 */
	Window[] slots = new Window[0];
	/**
	 * Index into slots of the tapped window, -1 for none
	 */
	int current = -1;
	private final Paint framePaint = new Paint();

	public WindowDisplay(Context context)
	{
		super(context);
		framePaint.setColor(Color.WHITE);
		framePaint.setStyle(Paint.Style.STROKE);
		refresh();
	}

	/**
	 * Takes the open windows from the workspace; a current index that no longer exists is dropped.
	 */
	final void refresh()
	{
		Workspace workspace = Workspace.getOrCreate();
		slots = (Window[]) workspace.windows.toArray(new Window[0]);
		if (current >= slots.length)
			current = -1;
	}

	private int columns()
	{
		return (int) Math.ceil(Math.sqrt(slots.length));
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		canvas.drawColor(0xcc000000);
		if (slots.length == 0)
			return;
		int columns = columns();
		int rows = (slots.length + columns - 1) / columns;
		float cellWidth = getWidth() / (float) columns;
		float cellHeight = getHeight() / (float) rows;
		float margin = 16f * Workspace.getOrCreate().density;
		for (int i = 0; i < slots.length; i++)
		{
			Window window = slots[i];
			int w = window.getWidth();
			int h = window.getHeight();
			if (w <= 0 || h <= 0)
				continue;
			float scale = Math.min((cellWidth - 2 * margin) / w, (cellHeight - 2 * margin) / h);
			float left = (i % columns) * cellWidth + (cellWidth - w * scale) / 2;
			float top = (i / columns) * cellHeight + (cellHeight - h * scale) / 2;
			canvas.save();
			canvas.translate(left, top);
			canvas.scale(scale, scale);
			new WindowDrawRunnable(this, window, w, h, canvas).run();
			canvas.restore();
			canvas.drawRect(left, top, left + w * scale, top + h * scale, framePaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_UP)
		{
			current = -1;
			if (slots.length > 0)
			{
				int columns = columns();
				int rows = (slots.length + columns - 1) / columns;
				int column = (int) (event.getX() * columns / getWidth());
				int row = (int) (event.getY() * rows / getHeight());
				int index = row * columns + column;
				if (column < columns && index < slots.length)
					current = index;
			}
			Workspace.getOrCreate().getRootLayout().removeOverlay(this);
			// Shown after the overlay is gone.
			new Handler(Looper.getMainLooper()).post(new DeferredWindowShowRunnable(this));
		}
		return true;
	}
}
