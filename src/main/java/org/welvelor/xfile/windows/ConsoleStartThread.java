/*
 * Opens the default shell in the background and prints the version banner and first prompt. Only
 * then does it set ready, which ConsoleCommandThread and the editor listener wait on.
 */
package org.welvelor.xfile.windows;

import org.welvelor.xfile.XApp;
import org.welvelor.xfile.XFile;
import org.welvelor.xfile.imagecache.Shell;

final class ConsoleStartThread extends Thread {
	
	final ConsoleInitRunnable o;

	ConsoleStartThread(final ConsoleInitRunnable o) {
		this.o = o;
	}

	@Override
	public final void run() {
		o.window.shell = (new Shell()).openDefault();
		XFile.log("Console started.");
		o.window
		.println("XFile Version " + XApp.getVersionName() + " (" + XApp
				.getBuildNumber() + ") - Console\n" +
				"Copyright Bluefin Software 2014");
		o.window.printPrompt();
		o.window.ready = true;
		XFile.log("OK.");
	}

}
