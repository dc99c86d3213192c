package org.welvelor.xfile.layouts;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

import org.welvelor.xfile.AppSettings;
import org.welvelor.xfile.R;
import org.welvelor.xfile.SortOrder;
import org.welvelor.xfile.ViewStyle;
import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.XFile;
import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.provider.VirtualRootsProvider;
import org.welvelor.xfile.windows.Window;

/**
 * A file viewer component. It's a ViewPager that stores child file views in a form of pages:
 * - Left:   The previous location in the history
 * - Middle: The location currently browsed
 * - Right:  The next location in the history
 */
public class FileViewDisplay extends ViewPager
{
	/**
	 * Entries are FileViewItem. historyPointer is the index of the current location; with an empty
	 * history neither back nor forward is possible.
	 */
	public ArrayList history;
	public int historyPointer;
	Window window;
	IconSelectListener fileChooserListener;
	ChooserCallback fileFilter;
	boolean leftLoaded, rightLoaded;
	FileView leftView, mainView, rightView;
	public SortOrder sortStyle;
	public ViewStyle viewStyle;

	/**
	 * The internal page adapter
	 */
	private FileViewPagerAdapter adapter;

	/**
	 * Shows a progress indicator on a side page still loading, otherwise an empty page if the
	 * history can be followed that way or a chevron if not
	 */
	static void updateDummyDisplays(FileViewDisplay display)
	{
		if (!display.leftLoaded)
			display.leftView.setDummyDisplay(R.drawable.progress_circle);
		else if (display.canGoBack())
			display.leftView.setDummyDisplay(0);
		else
			display.leftView.setDummyDisplay(R.drawable.ic_chevron_right_black_48dp);

		if (!display.rightLoaded)
			display.rightView.setDummyDisplay(R.drawable.progress_circle);
		else if (display.canGoForward())
			display.rightView.setDummyDisplay(0);
		else
			display.rightView.setDummyDisplay(R.drawable.ic_chevron_left_black_48dp);
	}

	public FileViewDisplay(Context context)
	{
		super(context, null);
		initViews();
	}

	public FileViewDisplay(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs);
		initViews();
	}

	public FileViewDisplay(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initViews();
	}

	/**
	 * Refreshes the three page views
	 */
	public final void refreshViews()
	{
		// Page views are null in edit mode, where initViews creates none.
		if (rightView != null)
		{
			leftView.refresh();
			mainView.refresh();
			rightView.refresh();
		}
	}

	/**
	 * Reloads the three page views
	 */
	public final void reloadViews()
	{
		if (rightView != null)
		{
			leftView.reload();
			mainView.reload();
			rightView.reload();
		}
	}

	/**
	 * Used to obtain the middle (normal) {@code FileView} that is used to show files browsed
	 * normally.
	 *
	 * @return the Middle {@code FileView}
	 */
	public final FileView getMainView()
	{
		return mainView;
	}

	/**
	 * Used to obtain the displayed files in a {@code FileView} object
	 *
	 * @return the List containing the files displayed on that {@code FileView}
	 */
	public final List getFiles()
	{
		return mainView.getFiles();
	}

	/**
	 * Save state
	 */
	public final Bundle saveState()
	{
		Bundle bundle = new Bundle();
		bundle.putString("viewStyle", viewStyle.toString());
		bundle.putString("sortStyle", sortStyle.toString());
		bundle.putInt("scroll", mainView.getFirstVisiblePosition());
		// The filter and chooser listener are stored only as class names, not as instances.
		Data[] array = new Data[history.size()];
		for (int index = 0; index < array.length; index++)
		{
			array[index] = ((FileViewItem) history.get(index)).file;
		}
		Data.putArrayToBundle(array, "history", bundle);
		bundle.putInt("historyPointer", historyPointer);
		if (fileFilter != null)
			bundle.putString("fileFilter", fileFilter.getClass().getName());
		if (fileChooserListener != null)
			bundle.putString("fileChooserListener", fileChooserListener.getClass().getName());
		return bundle;
	}

	/**
	 * Get current location
	 */
	public final Data getCurrentLocation()
	{
		return mainView.getCurrentLocation();
	}

	/**
	 * Set window
	 */
	public void setWindow(Window window)
	{
		this.window = window;
		window.addHitTarget(getMainView());
	}

	/**
	 * Get whether an item is selected
	 */
	public final boolean hasFileSelection()
	{
		return getMainView().hasSelection();
	}

	public void setSelectionPolicy(int selectionPolicy)
	{
		mainView.setSelectionPolicy(selectionPolicy);
		rightView.setSelectionPolicy(selectionPolicy);
		leftView.setSelectionPolicy(selectionPolicy);
	}

	/**
	 * Initializes the three page views of the view pager and prepares the scrollable view with
	 * respect to the base page views
	 */
	private void initViews()
	{
		if (isInEditMode())
		{
			setBackgroundResource(R.color.accentDark);
		}
		else
		{
			setBackgroundResource(R.color.holoLight);
			leftView = new FileView(this, false);
			mainView = new FileView(this, true);
			rightView = new FileView(this, false);

			rightView.setOnPathChangedListener(new ForwardAvailableListener(this));
			leftView.setOnPathChangedListener(new BackAvailableListener(this));

			adapter = new FileViewPagerAdapter(this, (byte) 0);

			AppSettings settings = AppSettings.getInstance(getContext());
			sortStyle = settings.getSort();
			viewStyle = settings.getViewStyle();

			history = new ArrayList();

			setAdapter(adapter);

			setOnPageChangeListener(new PageSwitchListener(this));

			scheduleReset();
			// Both sides count as loaded so updateDummyDisplays shows empty pages or chevrons
			// rather than progress circles.
			rightLoaded = leftLoaded = true;
		}
	}

	/**
	 * Notify that scheduled page setup will be ran
	 */
	private void scheduleReset()
	{
		Workspace.runOnUiThread(new PageResetter(this), true);
	}

	/**
	 * @return selected index on the list of items in the current location
	 *
	 * @see FileView#getSelectedCount()
	 */
	public final int getSelectedCount()
	{
		return mainView.getSelectedCount();
	}

	/**
	 * Check back
	 */
	public final boolean canGoBack()
	{
		return historyPointer > 0;
	}

	/**
	 * Check forward
	 */
	public final boolean canGoForward()
	{
		return historyPointer < history.size() - 1;
	}

	/**
	 * Sync current location
	 */
	public final void syncToCurrentLocation()
	{
		// Navigates to the home root as a new history entry, unless it is already shown.
		Data dr = VirtualRootsProvider.getHomeRoot();
		if (!dr.equals(mainView.getCurrentLocation()))
			setPath(dr, false);
	}

	/**
	 * Check if display is on device root
	 */
	public final boolean isOnDevice()
	{
		return mainView.getCurrentLocation() == null ? false : "device".equals(mainView.getCurrentLocation().getPath());
	}

	/**
	 * Checks at root
	 */
	public final boolean isAtRoot()
	{
		return mainView.getCurrentLocation() == null ? false : mainView.getCurrentLocation().getPath().equals("/");
	}

	/**
	 * Cancels pending loads and posts the navigation to the parent, unless on the device root
	 */
	public final boolean clearSelectionAndLoad()
	{
		// On the device root nothing is cancelled and false is returned.
		if (isOnDevice()) return false;
		mainView.loader.cancelPending();
		leftView.loader.cancelPending();
		rightView.loader.cancelPending();
		mainView.loader.post(new ParentNavigator(this));
		return true;
	}

	/**
	 * Loads the given path on a background thread
	 */
	public void setPath(String path)
	{
		// Returns before the path is loaded.
		new PathLoadThread(this, path).start();
	}

	public void setPath(Data newPath, boolean updateHistory)
	{
		// updateHistory true leaves the history and side pages untouched. Otherwise forward
		// entries are dropped and the new path is appended, e.g. [A,B,C] with pointer 0 becomes
		// [A,D] with pointer 1.
		if (!updateHistory)
		{
			// We're not restoring history, so clear out the forward ones
			// before setting the new path
			while (history.size() > historyPointer + 1)
				history.remove(historyPointer + 1);
			history.add(new FileViewItem(this, newPath));
			historyPointer = history.size() - 1;
			// Update the back view
			leftView.setCurrentLocation(mainView.getCurrentLocation());
			leftView.setData(mainView.getFileAdapter().items);
			// Clear the forward view
			rightView.getFileAdapter().clear();
		}

		XFile.log("after setting history");

		// Set the path
		mainView.setPath(newPath);

		// Schedule a page reset
		scheduleReset();
	}

	/**
	 * Get location
	 */
	public final Data getLocation()
	{
		return mainView.getCurrentLocation();
	}

	/**
	 * Get items
	 */
	public final List getItems()
	{
		return mainView.getItems();
	}

	/**
	 * Select all items
	 */
	public final void selectAll()
	{
		mainView.selectAll();
	}

	/**
	 * Deselect all items
	 */
	public final void deselectAll()
	{
		mainView.deselectAll();
	}

	/**
	 * Set selection listener
	 */
	public void setOnSelectListener(DisplayListener notifier)
	{
		mainView.setOnSelectListener(notifier);
	}

	/**
	 * Sets the mode and refreshes the view
	 */
	public void setStyle(ViewStyle newMode)
	{
		viewStyle = newMode;
		mainView.setStyle(newMode);
		leftView.setStyle(newMode);
		rightView.setStyle(newMode);
	}

	/**
	 * Sets the specified sortStyle to the ViewPager and ask for a refresh
	 *
	 * @param sortStyle the sort style for the ViewPager
	 *
	 * @see SortOrder
	 */
	public final void setSortStyle(SortOrder sortStyle)
	{
		this.sortStyle = sortStyle;
		mainView.resort();
		leftView.resort();
		rightView.resort();
	}

	/**
	 * Perform a search with the given path and query.
	 *
	 * @param query The search term to look for
	 * @param path  Where to look for the searched files
	 */
	public final void find(String query, Data path)
	{
		if (mainView.getCurrentLocation().getPath().startsWith("find://"))
		{
			String wholePath = path.getFullPath();
			int index = wholePath.indexOf('?');
			path = Data.fromPathCached(wholePath.substring(index + 1));

			int i = historyPointer + 1;
			while (i < history.size())
				history.remove(i);

			history.add(new FileViewItem(this, mainView.getCurrentLocation()));
			historyPointer = history.size() - 1;
		}
		// Queue page reset
		scheduleReset();

		FileView view = mainView;
		// A null query or path starts nothing and cancels nothing; an empty query cancels pending
		// loads without starting a search.
		if (query != null && path != null)
		{
			XFile.log("Find request: " + query);
			view.loader.cancelPending();
			if (!query.equals(""))
				view.loader.post(new SearchRunnable(view, path, query));
		}
	}

	/**
	 * Gets this view's current path
	 */
	public final String getPathString()
	{
		return mainView.getPathString();
	}

	/**
	 * Registers the path listener to be ran when the path is changed
	 */
	public void setOnPathChangedListener(PathChangedListener listener)
	{
		mainView.setOnPathChangedListener(listener);
	}

	/**
	 * Navigate to letter
	 */
	public final void navigateToLetter(char letter)
	{
		mainView.navigateToLetter(letter);
	}

	/**
	 * Check if location from data box is displayed
	 */
	public final boolean isDisplayed(Data location)
	{
		return location != null && (location.equals(mainView.getCurrentLocation()) || location.equals(leftView.getCurrentLocation()) || location.equals(rightView.getCurrentLocation()));
	}

	/**
	 * Enabled selection mode
	 */
	public final void enableSelectionMode()
	{
		mainView.setSelectionMode(true);
	}

	/**
	 * Cancels selection
	 */
	public final void cancelSelection()
	{
		mainView.cancelSelection();
	}

	/**
	 * Reset this view
	 */
	public final void reset()
	{
		mainView.reset();
		mainView.loader.quit();
		leftView.reset();
		leftView.loader.quit();
		rightView.reset();
		rightView.loader.quit();
	}

	/**
	 * Set file chooser listener
	 */
	public void setFileChooserListener(IconSelectListener listener)
	{
		fileChooserListener = listener;
	}

	/**
	 * Set file filter
	 */
	public void setFileFilter(ChooserCallback filter)
	{
		fileFilter = filter;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		// Every key goes to the main page, so the pager itself never handles keys.
		return mainView.dispatchKeyEvent(event);
	}
}
