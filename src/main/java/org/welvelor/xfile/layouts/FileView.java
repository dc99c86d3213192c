package org.welvelor.xfile.layouts;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.GridView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.welvelor.refresh.RefreshConfig;
import org.welvelor.xfile.AppSettings;
import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.ViewStyle;
import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.filemanagement.DataService;
import org.welvelor.xfile.filemanagement.SelectionHolder;
import org.welvelor.xfile.imagecache.BooleanFlag;
import org.welvelor.xfile.imagecache.ThemeColors;

/**
 * One page of a FileViewDisplay: a grid of the Icons of one location's items. Listing, searching
 * and reloading run on the view's own IconLoader; the adapter is told about changes on the UI
 * thread.
 */
public class FileView extends GridView implements DropListener, DropTarget
{
	FileViewDisplay display;
	IconAdapter iconAdapter;
	Paint labelPaint;
	IconLoader loader;
	PageState pageState;
	/**
	 * Set while a finger is on the view; PathLoader waits on it before a delayed reload.
	 */
	final BooleanFlag pendingTask = new BooleanFlag();
	/**
	 * The selection being dragged over this view; ExistenceChecker tests it against the location.
	 */
	SelectionHolder watchTarget;
	/**
	 * outOfPath: the dragged items may be moved here (drawn as a tint). empty: the last listing
	 * succeeded but nothing passed the filter.
	 */
	boolean outOfPath, empty;
	int selectionPolicy = SelectionPolicy.SINGLE;
	PathChangedListener pathListener;
	/**
	 * Enabled while a real location is shown; a search turns it off, so a change on disk does not
	 * reload the result list.
	 */
	final RefreshConfig refreshGate = new RefreshConfig();

	private final boolean isMain;
	private Data location;
	private DisplayListener selectListener;
	private Drawable dummyDrawable;
	private DirectoryObserver observer;
	private String observedPath;

	/**
	 * @param display the pager holding this page
	 * @param isMain  true for the middle page, the only one that watches its folder for changes
	 */
	public FileView(FileViewDisplay display, boolean isMain)
	{
		super(display.getContext());
		this.display = display;
		this.isMain = isMain;
		labelPaint = new IconLabelPaint();
		loader = new IconLoader();
		pageState = new PageState(this, (byte) 0);
		iconAdapter = new IconAdapter(this);
		setAdapter(iconAdapter);
		setOnItemClickListener(new ItemClickHandler(this));
		setOnItemLongClickListener(new ItemLongClickHandler(this, Workspace.getOrCreate()));
	}

	/**
	 * Lists the given location on the loader, resetting the scroll position.
	 */
	public final void setPath(Data data)
	{
		setPath(data, false);
	}

	/**
	 * Lists the given location on the loader; a refresh keeps the scroll position and lists the
	 * location again from its full path.
	 */
	public final void setPath(Data data, boolean refresh)
	{
		// A navigation may have dropped a queued reload (cancelPending), so the next change on
		// disk may queue one again.
		if (!refresh)
		{
			synchronized (pageState)
			{
				pageState.loading = false;
			}
		}
		loader.post(new LocationLoader(this, data, refresh));
	}

	public final Data getCurrentLocation()
	{
		return location;
	}

	/**
	 * Sets the shown location without listing it. The main page watches a local folder for
	 * changes on disk.
	 */
	public final void setCurrentLocation(Data data)
	{
		location = data;
		refreshGate.enabled = true;
		if (isMain)
		{
			File file = data != null ? data.getFile() : null;
			String path = file != null && file.isDirectory() ? file.getPath() : null;
			// Listing the watched folder again keeps its watch.
			if (observer != null && path != null && path.equals(observedPath))
				return;
			if (observer != null)
				observer.stopWatching();
			observer = null;
			observedPath = path;
			if (path != null)
			{
				observer = new DirectoryObserver(this, path);
				observer.startWatching();
			}
		}
	}

	/**
	 * The full path of the shown location, or an empty string when none is shown yet.
	 */
	public final String getPathString()
	{
		return location != null ? location.getFullPath() : "";
	}

	public final PathChangedListener getPathListener()
	{
		return pathListener;
	}

	public void setOnPathChangedListener(PathChangedListener listener)
	{
		pathListener = listener;
	}

	public void setOnSelectListener(DisplayListener listener)
	{
		selectListener = listener;
	}

	/**
	 * Rebuilds the item views from the current items, on the UI thread.
	 */
	public final void refresh()
	{
		Workspace.postToUiThread(new AdapterRefresher(this));
	}

	/**
	 * Lists the shown location again at once.
	 */
	public final void reload()
	{
		if (location != null)
			loader.post(new PathLoader(this, true));
	}

	/**
	 * Reload asked for by a change on disk: at most one is queued, and PathLoader throttles it.
	 */
	public final void reloadView()
	{
		if (!refreshGate.enabled)
			return;
		synchronized (pageState)
		{
			if (pageState.loading)
				return;
			pageState.loading = true;
		}
		loader.post(new PathLoader(this, false));
	}

	/**
	 * Stops watching the folder and drops the items, before the display is closed.
	 */
	public final void reset()
	{
		if (observer != null)
			observer.stopWatching();
		observer = null;
		clearItems();
	}

	/**
	 * Scrolls back to the first item, on the UI thread.
	 */
	public final void resetPosition()
	{
		post(new PositionResetter(this));
	}

	public final void clearItems()
	{
		iconAdapter.clear();
		notifyLoaded();
	}

	/**
	 * Tells the adapter on the UI thread that the items changed.
	 */
	public final void notifyLoaded()
	{
		Workspace.postToUiThread(new AdapterNotifierTask(this));
	}

	/**
	 * Shows a copy of the given items, e.g. another page's items when the pages are swapped.
	 */
	public final void setData(List list)
	{
		ArrayList copy;
		synchronized (list)
		{
			copy = new ArrayList(list);
		}
		iconAdapter.setItems(copy);
	}

	public final IconAdapter saveState()
	{
		return iconAdapter;
	}

	public final IconAdapter getFileAdapter()
	{
		return iconAdapter;
	}

	public final List getFiles()
	{
		return iconAdapter.items;
	}

	/**
	 * @return the selected items, in display order
	 */
	public final List getItems()
	{
		ArrayList selected = new ArrayList();
		synchronized (iconAdapter.items)
		{
			for (Object item : iconAdapter.items)
				if (((Data) item).selected)
					selected.add(item);
		}
		return selected;
	}

	public final boolean hasSelection()
	{
		return getSelectedCount() > 0;
	}

	/**
	 * @return the number of selected items
	 */
	public final int getSelectedCount()
	{
		int count = 0;
		synchronized (iconAdapter.items)
		{
			for (Object item : iconAdapter.items)
				if (((Data) item).selected)
					count++;
		}
		return count;
	}

	public final void selectAll()
	{
		setAllSelected(true);
	}

	public final void deselectAll()
	{
		setAllSelected(false);
	}

	private void setAllSelected(boolean selected)
	{
		synchronized (iconAdapter.items)
		{
			for (Object item : iconAdapter.items)
				((Data) item).selected = selected;
		}
		refresh();
		notifySelectionChanged();
	}

	/**
	 * Deselects every item.
	 */
	public final void cancelSelection()
	{
		deselectAll();
	}

	/**
	 * What its callers ask for after a change (a job's end, a resume, a new item, a pull):
	 * the shown location is listed again.
	 */
	public final void setSelectionMode(boolean enabled)
	{
		reload();
	}

	/**
	 * True while any item is selected; a tap then toggles instead of opening.
	 */
	public final boolean isMultiSelect()
	{
		return hasSelection();
	}

	public final void toggleSelection(Icon icon)
	{
		icon.setDataSelected(!icon.isSelected());
		notifySelectionChanged();
	}

	public void setSelectionPolicy(int selectionPolicy)
	{
		this.selectionPolicy = selectionPolicy;
	}

	private void notifySelectionChanged()
	{
		if (selectListener != null)
			selectListener.onDisplayChanged(display);
	}

	/**
	 * The style itself is read from the display; this sets the columns for it and rebuilds the
	 * item views.
	 */
	public void setStyle(ViewStyle style)
	{
		Workspace.postToUiThread(new ColumnsUpdater(this));
		refresh();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		// Grid columns depend on the width.
		post(new ColumnsUpdater(this));
	}

	/**
	 * Sorts the shown items again after the display's sort order changed.
	 */
	public final void resort()
	{
		ArrayList list;
		synchronized (iconAdapter.items)
		{
			list = new ArrayList(iconAdapter.items);
		}
		sortItems(list);
		synchronized (iconAdapter.items)
		{
			iconAdapter.items.clear();
			iconAdapter.items.addAll(list);
		}
		Workspace.postToUiThread(new AdapterNotifier(this));
	}

	/**
	 * Sorts by the display's sort order; with the directories-first setting a second, stable sort
	 * moves directories ahead and keeps that order within each group.
	 */
	final void sortItems(ArrayList list)
	{
		Comparator comparator;
		switch (EnumSwitchMaps.$SwitchMap$org$welvelor$xfile$SortOrder[display.sortStyle.ordinal()])
		{
			case 1:
				comparator = new ItemComparator(ItemComparator.NAME);
				break;
			case 2:
				comparator = Collections.reverseOrder(new ItemComparator(ItemComparator.NAME));
				break;
			case 3:
				comparator = new ItemComparator(ItemComparator.DATE);
				break;
			case 4:
				comparator = Collections.reverseOrder(new ItemComparator(ItemComparator.DATE));
				break;
			case 5:
				comparator = new ItemComparator(ItemComparator.SIZE);
				break;
			case 6:
				comparator = Collections.reverseOrder(new ItemComparator(ItemComparator.SIZE));
				break;
			case 7:
				comparator = Collections.reverseOrder(new ReverseNameComparator());
				break;
			default:
				comparator = new ReverseNameComparator();
				break;
		}
		Collections.sort(list, comparator);
		if (AppSettings.getInstance(getContext()).getDirsFirst())
			Collections.sort(list, new DirectoriesFirstComparator());
	}

	/**
	 * Adds every item under the given folder whose name contains the lower-case term, showing
	 * each as it is found. Runs on the loader and stops when the loader's queue is cancelled.
	 */
	final void search(Data folder, String term)
	{
		Data[] children;
		try
		{
			children = folder.list();
		}
		catch (Exception exception)
		{
			return;
		}
		if (children == null)
			return;
		boolean showHidden = AppSettings.getInstance(getContext()).getShowHiddenFiles();
		for (Data child : children)
		{
			if (loader.cancelled)
				return;
			if (!showHidden && child.isHidden())
				continue;
			if (child.getName().toLowerCase(Locale.getDefault()).contains(term))
			{
				iconAdapter.items.add(child);
				notifyLoaded();
			}
			// Links are not followed, so a link to a parent cannot loop.
			if (child.isDirectory() && !child.isSymbolicLink())
				search(child, term);
		}
	}

	/**
	 * Scrolls to the first item whose name starts with the letter, ignoring case.
	 */
	public final void navigateToLetter(char letter)
	{
		char lower = Character.toLowerCase(letter);
		synchronized (iconAdapter.items)
		{
			for (int i = 0; i < iconAdapter.items.size(); i++)
			{
				String name = ((Data) iconAdapter.items.get(i)).getName();
				if (name.length() > 0 && Character.toLowerCase(name.charAt(0)) == lower)
				{
					setSelection(i);
					return;
				}
			}
		}
	}

	/**
	 * A side page shows the given drawable centred instead of its items; 0 shows the items.
	 */
	public final void setDummyDisplay(int drawableRes)
	{
		dummyDrawable = drawableRes != 0 ? getResources().getDrawable(drawableRes) : null;
		Workspace.postToUiThread(new DelayedRefresher(this));
	}

	@Override
	protected void dispatchDraw(Canvas canvas)
	{
		if (dummyDrawable != null)
		{
			int w = dummyDrawable.getIntrinsicWidth();
			int h = dummyDrawable.getIntrinsicHeight();
			int left = (getWidth() - w) / 2;
			int top = (getHeight() - h) / 2;
			dummyDrawable.setBounds(left, top, left + w, top + h);
			dummyDrawable.draw(canvas);
			return;
		}
		super.dispatchDraw(canvas);
		// Tinted while the dragged items may be dropped here.
		if (outOfPath)
			canvas.drawColor((ThemeColors.primaryColor & 0x00ffffff) | 0x33000000);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				pendingTask.setFlag();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				synchronized (pendingTask)
				{
					pendingTask.clearFlag();
					pendingTask.notifyAll();
				}
				break;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * The selection dragged from this view was dropped; an accepted drop ends the selection.
	 */
	@Override
	public final void onDropResult(boolean succeeded)
	{
		if (succeeded)
			cancelSelection();
	}

	/**
	 * Accepts a selection whose items are not already in the shown folder.
	 */
	@Override
	public final boolean acceptDrop(int x, int y, int xOffset, int yOffset, Object dragInfo)
	{
		return dragInfo instanceof SelectionHolder && location != null
				&& location.getRelation(((SelectionHolder) dragInfo).getFirstFile()) == -1;
	}

	@Override
	public final void onDragEnter(Object dragInfo)
	{
		if (dragInfo instanceof SelectionHolder)
		{
			watchTarget = (SelectionHolder) dragInfo;
			if (location != null)
				loader.post(new ExistenceChecker(this));
		}
	}

	/**
	 * Moves the dropped selection into the shown folder.
	 */
	@Override
	public final void onDrop(DropListener listener, int x, int y, int xOffset, int yOffset, Object dragInfo)
	{
		DataService.startJob(true, new SelectionResultListener(this, (SelectionHolder) dragInfo));
	}

	@Override
	public final void onDragOver(int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo)
	{
		invalidate();
	}

	@Override
	public final void onDragExit()
	{
		outOfPath = false;
		invalidate();
	}
}
