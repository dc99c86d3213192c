/*
 * Taskbar button that shows the desktop on click and acts as a drop target that highlights while
 * something is dragged over it. Entering a drag schedules a hover task and turns the highlight on.
 * A drop cancels only the pending task, while leaving cancels it fully, and both clear the
 * highlight.
 */
package org.welvelor.xfile.layouts;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.ImageButton;

import org.welvelor.xfile.R;
import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.imagecache.ThemeColors;

public class DesktopTaskBarIcon extends ImageButton implements DropTarget
{
	private TaskBarTask hoverEffect;
	boolean highlighted;

	public DesktopTaskBarIcon(Context context, Workspace workspace, TaskBar taskBar)
	{
		super(context);

		setBackgroundColor(0x00000000);
		setImageResource(R.drawable.btn_taskbar_desktop);

		// The padding is 12 dp scaled by density, e.g. 24 px at density 2.
		int pad = (int) (12f * workspace.density);
		setPadding(pad, pad, pad, pad);

		setOnClickListener(new ShowDesktopClickListener(this, workspace, taskBar));
		setOnLongClickListener(new DesktopIconLongClickListener(this));

		taskBar.removeDropTarget(this);
		taskBar.addDropTarget(this);
		hoverEffect = new DesktopTaskBarTask(this, taskBar, workspace);
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// The highlight is a full-canvas fill drawn after the image, so it covers the image.
		if (highlighted)
			canvas.drawColor(ThemeColors.primaryDarkColor);
	}

	@Override
	public final void onDragEnter(Object source)
	{
		hoverEffect.schedule();
		highlighted = true;
		invalidate();
	}

	@Override
	public final void onDragOver(int x, int y, int orientation, int pressure, DragView view, Object source)
	{
		invalidate();
	}

	@Override
	public final boolean acceptDrop(int x, int y, int pressure, int event, Object source)
	{
		// It never accepts a drop and only reacts to hovering.
		return false;
	}

	@Override
	public final void onDrop(DropListener dropListener, int x, int y, int orientation, int pressure, Object source)
	{
		hoverEffect.cancelPending();
		highlighted = false;
		invalidate();
	}

	@Override
	public final void onDragExit()
	{
		hoverEffect.cancel();
		highlighted = false;
		invalidate();
	}
}
