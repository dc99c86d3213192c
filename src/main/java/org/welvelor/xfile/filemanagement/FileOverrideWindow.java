/*
 * Message window that asks what to do with an existing file. It fills the msg_file_override layout
 * with the file name and wires up four buttons. Each button's listener writes a conflictAction
 * code and the inverse of the don't-ask checkbox into the DataTask. It then marks the window
 * finished, closes it, and clears busy so the waiting copy can continue.
 */
package org.welvelor.xfile.filemanagement;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import org.welvelor.xfile.R;
import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.XFile;
import org.welvelor.xfile.windows.MessageWindow;

final class FileOverrideWindow extends MessageWindow {

	final FileOverrideRunnable parent;
	final Workspace prefs;
	/**
	 * Assigned in init, so the button listeners can read it only after the window has been
	 * initialised.
	 */
	CheckBox dontAskCheck;

	FileOverrideWindow(FileOverrideRunnable runnable, Context context, String title, Workspace workspace) {
		super(context, title, R.layout.msg_file_override);
		parent = runnable;
		prefs = workspace;
	}

	@Override
	public final void init() {
		ViewGroup viewGroup = (ViewGroup) contentView;
		TextView overrideMessageText = viewGroup.findViewById(R.id.msg_file_text);
		overrideMessageText.setTypeface(prefs.robotoLight);
		// The file name comes from the FileOverrideRunnable that built this window and fills the
		// question text's format argument.
		String questionText = XFile.getAppContext().getString(R.string.copy_file_question_text, parent.fileName);
		overrideMessageText.setText(questionText);
		TextView mergeLabel = viewGroup.findViewById(R.id.msg_file_dont_ask_text);
		mergeLabel.setTypeface(prefs.robotoLight);
		dontAskCheck = viewGroup.findViewById(R.id.msg_file_dont_ask);
		
		Button overwriteBtn = viewGroup.findViewById(R.id.msg_file_override_btn);
		overwriteBtn.setTypeface(prefs.robotoLight);
		// The buttons' listeners set conflictAction to 1, 2, 3 and 4, in the order overwrite,
		// leave backup, write-rename and skip.
		overwriteBtn.setOnClickListener(new OverwriteClickListener(this));
		
		Button leaveBackupBtn = viewGroup.findViewById(R.id.msg_file_leave_backup_btn);
		leaveBackupBtn.setTypeface(prefs.robotoLight);
		leaveBackupBtn.setOnClickListener(new LeaveBackupClickListener(this));
		
		Button writeRenameBtn = viewGroup.findViewById(R.id.msg_file_write_rename_btn);
		writeRenameBtn.setTypeface(prefs.robotoLight);
		writeRenameBtn.setOnClickListener(new WriteRenameClickListener(this));
		
		Button skipFileBtn = viewGroup.findViewById(R.id.msg_file_skip_btn);
		skipFileBtn.setTypeface(prefs.robotoLight);
		skipFileBtn.setOnClickListener(new SkipFileClickListener(this));
	}
}
