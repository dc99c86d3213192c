/*
 * Runs on the UI thread and calls dispatchPause on the workspace from getOrCreate.
 */
package org.welvelor.xfile.provider;

import org.welvelor.xfile.Workspace;

final class DropboxConnectTask implements Runnable {

    private final DropboxAddTask addTask;

    DropboxConnectTask(DropboxAddTask addTask) {
        this.addTask = addTask;
    }

    @Override
	public final void run() {
        Workspace.getOrCreate().dispatchPause();
    }

}
