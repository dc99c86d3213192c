package org.welvelor.xfile.filemanagement;

final class ProgressUiRunnable implements Runnable {

	final ProgressUpdater updater;

	ProgressUiRunnable(ProgressUpdater progressUpdater) {
		super();
		updater = progressUpdater;
	}

	public final void run() {
		String progressText = DataTask.getProgressText(updater.task);
		updater.task.messageWindow.setText(progressText);
		progressText = DataTask.getProgressDetail(updater.task);
		updater.task.messageWindow.setExpandedText(progressText);
		updater.task.messageWindow.setProgress(updater.task.percent);
	}
}
