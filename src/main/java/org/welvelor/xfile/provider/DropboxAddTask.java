/*
 * Runnable that hands on to the UI thread by posting a DropboxConnectTask.
 */
package org.welvelor.xfile.provider;

import org.welvelor.xfile.Workspace;

final class DropboxAddTask implements Runnable {

    private final DropboxAddListener addListener;

    DropboxAddTask(DropboxAddListener addListener) {
        this.addListener = addListener;
    }

    @Override
	public final void run() {
        Workspace.postToUiThread(new DropboxConnectTask(this));
    }

}
