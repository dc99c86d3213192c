package org.welvelor.xfile.layouts;

import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import org.welvelor.xfile.R;
import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.imagecache.ThemeColors;
import org.welvelor.xfile.windows.Window;

/**
 * Task bar button of one window; its view id is the window id. A tap minimizes the active window
 * or brings the window up, a long press offers to close it, and hovering a drag over it for a
 * while brings the window up. It never accepts a drop.
 */
public class WindowIcon extends ImageButton implements DropTarget, View.OnClickListener, View.OnLongClickListener
{
	final Window window;
	private final TaskBar taskBar;
	private TaskBarTask hoverEffect;
	boolean highlighted;

	public WindowIcon(TaskBar taskBar, Window window)
	{
		super(taskBar.getContext());
		this.taskBar = taskBar;
		this.window = window;
		setId(window.windowId);

		Workspace workspace = Workspace.getOrCreate();
		setBackgroundColor(0x00000000);
		setImageDrawable(window.windowIcon);
		setColorFilter(Color.WHITE);
		// Same padding and size as the desktop button.
		int pad = (int) (12f * workspace.density);
		setPadding(pad, pad, pad, pad);
		int z = (int) (workspace.density * 50.0F) - TaskBar.padding * 2;
		setLayoutParams(new LinearLayout.LayoutParams(z, z));

		setOnClickListener(this);
		setOnLongClickListener(this);

		taskBar.removeDropTarget(this);
		taskBar.addDropTarget(this);
		hoverEffect = new WindowIconTask(this, taskBar);
	}

	/**
	 * Brings the window up; WindowIconTask calls it after a drag has hovered here.
	 */
	public final void refresh()
	{
		Workspace.postToUiThread(new WindowIconRestoreRunnable(this));
	}

	@Override
	public final void onClick(View v)
	{
		// The active, shown window is minimized and the next one activated; any other is brought up.
		if (!window.minimized && taskBar.activeWindowId == window.windowId)
			window.setMinimizedAnimated(true, new WindowIconAnimationListener(this, true, Workspace.getOrCreate()));
		else
			new WindowIconRestoreRunnable(this).run();
	}

	@Override
	public final boolean onLongClick(View v)
	{
		DropdownMenu menu = DropdownMenu.create(getContext());
		menu.addItem(0, R.string.close, new WindowIconClickListener(this));
		menu.showAt(this, Workspace.getOrCreate().orientation == Configuration.ORIENTATION_LANDSCAPE ? AnchorSide.ANCHOR_SIDE : AnchorSide.ANCHOR);
		return true;
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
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
	public final void onDragOver(int x, int y, int xOffset, int yOffset, DragView view, Object source)
	{
		invalidate();
	}

	@Override
	public final boolean acceptDrop(int x, int y, int xOffset, int yOffset, Object source)
	{
		return false;
	}

	@Override
	public final void onDrop(DropListener dropListener, int x, int y, int xOffset, int yOffset, Object source)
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
