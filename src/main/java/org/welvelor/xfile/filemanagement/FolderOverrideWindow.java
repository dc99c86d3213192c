/*
 * Message window that asks whether to merge into an existing folder, with two buttons. Each button
 * writes overwriteAll and the inverse of the don't-ask checkbox into the DataTask. It then marks
 * the window finished, closes it, and clears busy.
 */
package org.welvelor.xfile.filemanagement;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import org.welvelor.xfile.R;
import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.windows.MessageWindow;

final class FolderOverrideWindow extends MessageWindow {

	final FolderOverrideRunnable parent;
	final Workspace prefs;
	/**
	 * Assigned in init, so the two click listeners must not run before the window has been
	 * initialised.
	 */
	CheckBox dontAskCheck;

	FolderOverrideWindow(FolderOverrideRunnable runnable, Context context, String title, Workspace workspace) {
		super(context, title, R.layout.msg_folder_merge);
		parent = runnable;
		prefs = workspace;
	}

	@Override
	public final void init() {
		ViewGroup viewGroup = (ViewGroup) contentView;
		TextView mergeMessageText = viewGroup.findViewById(R.id.msg_folder_text);
		mergeMessageText.setTypeface(prefs.robotoLight);
		String questionText = parent.task.context.getString(R.string.copy_folder_question_text, parent.folderName);
		mergeMessageText.setText(questionText);
		TextView mergeLabel = viewGroup.findViewById(R.id.msg_folder_dont_ask_text);
		mergeLabel.setTypeface(prefs.robotoLight);
		dontAskCheck = viewGroup.findViewById(R.id.msg_folder_dont_ask);
		
		Button overrideBtn = viewGroup.findViewById(R.id.msg_folder_override_btn);
		overrideBtn.setTypeface(prefs.robotoLight);
		// Override sets overwriteAll to true and Skip sets it to false; both set applyToAll the
		// same way.
		overrideBtn.setOnClickListener(new OverrideClickListener(this));
		
		Button skipFolderBtn = viewGroup.findViewById(R.id.msg_folder_skip_btn);
		skipFolderBtn.setTypeface(prefs.robotoLight);
		skipFolderBtn.setOnClickListener(new SkipFolderClickListener(this));
	}
}
