/*
 * Builds the rename window's content for the given items: the title, the starting pattern, the
 * buttons, the name field and the preview list. It stores items as the window's files and wires
 * each control to a listener that holds this setup.
 */
package org.welvelor.xfile.windows;

import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import org.welvelor.xfile.R;
import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.box.Data;

final class RenameWindowSetup implements Runnable {

	// <editor-fold defaultstate="collapsed" desc="Class variables">
	final RenameWindow window;
	final Data[] items;
	// </editor-fold>

	RenameWindowSetup(RenameWindow window, Data[] items) {
		super();
		this.window = window;
		this.items = items;
	}

	@Override
	public final void run() {
		window.setWindowTitle(window.resources.getString(R.string.renaming_title));
		window.files = items;
		// The first item's name becomes the starting pattern, so items needs at least one entry.
		window.namePattern = items[0].getName();
		if (items.length > 1) {
			// For several items, a numbering placeholder is appended whose width is the digit
			// count of the item count: 12 items give (int) log10(12) + 1 = 2, so " <number,2>",
			// and 100 items give 3.
			window.namePattern += " <number," + ((int) (Math.log10(items.length))
					+ 1) + ">";
		}
		window.setWindowContent(R.layout.rename);
		window.okButton = (Button) window.contentView.findViewById(R.id.rename_rename);
		window.okButton.setOnClickListener(new RenameClickListener(this));
		window.cancelButton = (Button) window.contentView.findViewById(R.id.rename_cancel);
		window.cancelButton.setOnClickListener(new BatchRenameCancelClickListener(this));
		window.previewButton = (Button) window.contentView.findViewById(R.id.rename_refresh);
		window.previewButton.setOnClickListener(new RefreshClickListener(this));
		Workspace.applyTypeface(window.contentView);
		window.nameEdit = (EditText) window.contentView.findViewById(R.id.rename_form);
		window.nameEdit.setInputType(InputType.TYPE_CLASS_TEXT);
		// The watcher is added before setText, so setting the initial pattern already runs
		// applySpans on it.
		window.nameEdit.addTextChangedListener(new RenameTextWatcher(this));
		window.nameEdit.setText(window.namePattern);
		window.fileList = (ListView) window.contentView.findViewById(R.id.rename_list);
		// The adapter is created after files is set, because its row count is files.length.
		window.renameState = new RenamePreviewAdapter(window);
		window.fileList.setAdapter(window.renameState);
	}
}
