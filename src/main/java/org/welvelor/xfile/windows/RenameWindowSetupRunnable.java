/*
 * Builds the single-item rename window. It records the item as the window's files, loads the
 * rename layout, wires the confirm and cancel buttons and the editor-action listener, and prefills
 * the name field. The whole text is selected and focused and the keyboard is shown, so typing
 * replaces the old name at once.
 */
package org.welvelor.xfile.windows;

import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;

import org.welvelor.xfile.R;
import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.box.Data;

final class RenameWindowSetupRunnable implements Runnable {

    final RenameWindow window;
    final Data file;

    RenameWindowSetupRunnable(RenameWindow owner, Data file) {
        this.window = owner;
        this.file = file;
    }

    @Override
    public final void run() {
        // Must be set here, because RenameCallback reads window.files when its job starts.
        window.files = new Data[]{file};
        window.setWindowTitle(window.resources.getString(R.string.rename));
        window.setWindowContent(R.layout.rename_single);
        // okButton is assigned before the editor-action listener is attached, because that
        // listener calls performClick on it.
        window.okButton = (Button) window.contentView.findViewById(R.id.rename_rename);
        window.okButton.setOnClickListener(new RenameConfirmClickListener(this));
        window.cancelButton = (Button) window.contentView.findViewById(R.id.rename_cancel);
        window.cancelButton.setOnClickListener(new RenameCancelClickListener(this));
        window.nameEdit = (EditText) window.contentView.findViewById(R.id.rename_form);
        window.nameEdit.setText(file.getName());
        window.nameEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        window.nameEdit.setOnEditorActionListener(new RenameEditorActionListener(this));
        window.nameEdit.selectAll();
        window.nameEdit.requestFocus();
        Workspace.showKeyboard(window.contentView);
    }
}
