/*
 * Polling loop that runs while the DataTask is alive and takes one posted Runnable at a time from
 * task.pendingTask. It runs that Runnable only once the task has a service and a MessageWindow.
 * The window is looked up by dialogId through the Workspace, and a LoopListener is attached to it.
 * Between checks the loop sleeps for 100 or 500 ms instead of blocking.
 */
package org.welvelor.xfile.filemanagement;

import org.welvelor.xfile.XApp;
import org.welvelor.xfile.XFile;
import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.windows.MessageWindow;

final class CommandLoopThread extends Thread {

	final DataTask task;

	CommandLoopThread(DataTask dataTask) {
		super();
		task = dataTask;
	}

	public final void run() {
		Runnable taskToRun = null;
		while((task).alive) {
			if((task).pendingTask != null) {
				taskToRun = (task).pendingTask;
				// Clearing the slot takes the runnable over, so postTask can fill the slot again
				// while this one waits to run.
				task.pendingTask = null;
			}
			Workspace prefs = Workspace.getOrCreate();
			if(taskToRun == null || (task).service == null) {
				try { Thread.sleep(100); } catch(InterruptedException e) { }
				continue;
			}
			// When the window has finished and XApp.c() is false, the reference is dropped so a
			// later pass looks the window up again; the held runnable is kept meanwhile.
			if(!XApp.c() && (task).messageWindow != null && (task).messageWindow.finished) {
				if((task).messageWindow != null) (task).messageWindow = null;
				try { Thread.sleep(500); } catch(InterruptedException e) { }
				continue;
			} else {
				if((task).messageWindow == null) {
					(task).messageWindow = (MessageWindow) prefs.getWindowById((task).dialogId);
					if((task).messageWindow != null) (task).messageWindow.setMessageEventListener(new LoopListener(this));
				}
				if((task).messageWindow != null) {
					// A runnable is cleared only after it has run, so one that arrives before the
					// window exists waits in taskToRun across passes.
					taskToRun.run();
					taskToRun = null;
				} else {
					try { Thread.sleep(100); } catch(InterruptedException e) { }
				}
			}
		}
		XFile.log("OUT Ended.");
	}
}
