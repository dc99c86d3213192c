/*
 * Lays out a file manager window for a given starting Data location: content and title first, then
 * the action bar with its search and view buttons, then the file view and its selection and
 * overview panels, all built from views inside labelBar. The window registers itself as path,
 * selection and drop-target listener before the view is pointed at the file. View style and sort
 * order come from AppSettings. Help popups go on the title and the action buttons, and invalidate
 * runs last.
 */
package org.welvelor.xfile.windows.files;

import android.annotation.SuppressLint;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.faizmalkani.floatingactionbutton.FloatingActionButton;

import org.welvelor.xfile.AppSettings;
import org.welvelor.xfile.R;
import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.layouts.DescriptionPopups;
import org.welvelor.xfile.layouts.FileViewDisplay;

final class FileWindowSetupTask implements Runnable {
	final FileWindow window;
	final Data file;

	FileWindowSetupTask(FileWindow window, Data file) {
		this.window = window;
		this.file = file;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public final void run() {
		window.setWindowIcon(R.drawable.folder);
		window.setWindowContent(R.layout.files);
		window.setWindowTitle(window.resources.getString(R.string.file_manager));

		// The action bar must be set before searchButton and viewButton are looked up, since both
		// are found inside window.actionBar.
		window.setActionBar(R.layout.files_actions);
		window.searchButton = (ImageButton) window.actionBar.findViewById(R.id.search);
		window.viewButton = (ImageButton) window.actionBar.findViewById(R.id.view);

		window.minimizeButton.setOnClickListener(new BackClickListener(this));

		window.titleView.setOnClickListener(new GotoClickListener(this));

		window.searchButton.setOnClickListener(new FindClickListener(this));

		window.viewButton.setOnClickListener(new SortMenuClickListener(this));

		window.fileView = (FileViewDisplay) window.labelBar.findViewById(R.id.fileWindowView);
		window.fileView.setWindow(window);

		window.selectionPanel = new SelectionPanel(window,
				(ViewGroup) window.labelBar.findViewById(R.id.filesSelectionFooter),
				(FloatingActionButton) window.labelBar.findViewById(R.id.filesSelectionAction));

		window.overviewPanel = new FileOverviewPanel(window,
				(ViewGroup) window.labelBar.findViewById(R.id.filesOverviewDrawer),
				(FloatingActionButton) window.labelBar.findViewById(R.id.filesInfoAction));

		window.overviewPanel.initialize();

		// Both listeners and the drop target are attached before setPath, so the window is already
		// registered when the view moves to this.file.
		window.fileView.setOnPathChangedListener(window);
		window.fileView.setOnSelectListener(window);

		window.getApp().dragController.addDropTarget(window);
		window.fileView.setPath(this.file, false);

		// Unlike the chooser setup, view style and sort order come from the saved AppSettings
		// rather than fixed values.
		AppSettings settings = AppSettings.getInstance(window.getContext());
		window.fileView.setStyle(settings.getViewStyle());
		window.fileView.setSortStyle(settings.getSort());

		window.setInfoable();
		window.setTypeable();
		window.setRefreshable(window.fileView.getMainView(), new RefreshViewRunnable(this));

		DescriptionPopups.setDescription(window.titleView, window.resources.getString(R.string.file_window_help_menu_text));
		DescriptionPopups.setDescription(window.searchButton, window.resources.getString(R.string.file_window_help_search_text));
		DescriptionPopups.setDescription(window.viewButton, window.resources.getString(R.string.file_window_help_view_text));

		window.invalidate();
	}
}
