/*
 * UI refresh posted by ProgressUpdater. It copies the task's progress text, details text and
 * percent into the message window. It relies on CommandLoopThread, which runs posted work only
 * while messageWindow is set.
 */
package org.welvelor.xfile.filemanagement;

final class ProgressUiRunnable implements Runnable {

	final ProgressUpdater updater;

	ProgressUiRunnable(ProgressUpdater progressUpdater) {
		super();
		updater = progressUpdater;
	}

	public final void run() {
		String progressText = updater.task.getProgressText();
		updater.task.messageWindow.setText(progressText);
		progressText = updater.task.getDetailsText();
		updater.task.messageWindow.setExpandedText(progressText);
		updater.task.messageWindow.setProgress(updater.task.percent);
	}
}
