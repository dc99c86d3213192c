package org.welvelor.xfile.windows.files;

import android.text.Editable;
import android.text.TextWatcher;


/**
 * Turns typed text in the path field into the single selected file.
 */
final class ChooserPathTextWatcher implements TextWatcher {
	final FileChooserSetupTask owner;

	ChooserPathTextWatcher(FileChooserSetupTask setupTask) {
		this.owner = setupTask;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		// The flag is set while the text is filled in programmatically; only user input selects a file
		if (owner.window.type != FileChooserType.DIRECTORY && !owner.window.settingPathText) {
			// The typed text is resolved as a child of the folder shown now and replaces any
			// earlier selection.
			owner.window.selectedFiles.clear();
			owner.window.selectedFiles.add(owner.window.fileView.getCurrentLocation().resolveChild(editable.toString()));
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence sequence, int i, int i2, int i3) {
	}

	@Override
	public final void onTextChanged(CharSequence sequence, int i, int i2, int i3) {
	}
}
