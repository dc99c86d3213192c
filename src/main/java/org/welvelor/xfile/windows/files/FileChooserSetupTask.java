/*
 * Builds the file chooser's contents when run: it sets icon, title and layout, looks up the path
 * field, buttons and file view, and wires each to a small listener. Each listener keeps a
 * back-reference to this task and reaches the window through it. The selection lives in
 * window.selectedFiles, which the text watcher and the selection listeners rewrite. The file view
 * starts in grid style, sorted by name ascending, with single selection.
 */
package org.welvelor.xfile.windows.files;

import android.widget.Button;
import android.widget.EditText;

import java.util.ArrayList;

import org.welvelor.xfile.R;
import org.welvelor.xfile.SortOrder;
import org.welvelor.xfile.ViewStyle;
import org.welvelor.xfile.layouts.FileViewDisplay;
import org.welvelor.xfile.layouts.SelectionPolicy;

final class FileChooserSetupTask implements Runnable {
	final FileChooserWindow window;

	FileChooserSetupTask(FileChooserWindow window) {
		this.window = window;
	}

	@Override
	public final void run() {
		window.setWindowIcon(R.drawable.folder);
		window.setWindowTitle(window.resources.getString(R.string.file_manager));
		window.setWindowContent(R.layout.file_chooser);

		window.minimizeButton.setOnClickListener(new UpButtonListener(this));
		window.titleView.setOnLongClickListener(new LongClickRefreshListener(this));

		window.pathInput = (EditText) window.findViewById(R.id.filechooser_text);
		window.pathInput.setTypeface(window.getApp().robotoLight);
		// The field is emptied before the text watcher is attached. The watcher reads
		// selectedFiles and fileView, which are only assigned further down, so attaching it first
		// would let this setText reach them while they are still unset.
		window.pathInput.setText("");
		window.pathInput.addTextChangedListener(new ChooserPathTextWatcher(this));

		window.selectedFiles = new ArrayList<>();
		window.confirmButton = (Button) window.findViewById(R.id.filechooser_select);
		window.confirmButton.setTypeface(window.getApp().robotoLight);

		window.cancelButton = (Button) window.findViewById(R.id.filechooser_cancel);
		window.cancelButton.setOnClickListener(new CancelClickListener(this));
		window.cancelButton.setTypeface(window.getApp().robotoLight);

		window.fileView = (FileViewDisplay) window.findViewById(R.id.filesView);
		window.fileView.setWindow(window);
		window.fileView.setOnPathChangedListener(new PathChangedListener(this));
		window.fileView.syncToCurrentLocation();
		window.fileView.setStyle(ViewStyle.GRID);
		window.fileView.setSortStyle(SortOrder.NAME_ASC);

		window.fileView.setSelectionPolicy(SelectionPolicy.SINGLE);

		window.setTypeable();
		// A refresh on the file view's main view runs RefreshTask, which only cancels the current
		// selection.
		window.setRefreshable(window.fileView.getMainView(), new RefreshTask(this));
		window.backButton.setOnClickListener(new NavigateClickListener(this));
		window.invalidate();
	}
}
