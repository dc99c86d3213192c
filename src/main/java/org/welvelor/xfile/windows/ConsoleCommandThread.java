/*
 * Runs one console command off the UI thread. It polls every 50 ms until the shell is ready and
 * echoes the command. If processCommand does not handle it, the command runs on the shell and its
 * output and any non-empty error are printed.
 */
package org.welvelor.xfile.windows;

import org.welvelor.xfile.imagecache.CommandResult;

final class ConsoleCommandThread extends Thread {
	
	final String command;
	final ConsoleWindow window;

	ConsoleCommandThread(final ConsoleWindow window, final String command) {
		this.window = window;
		this.command = command;
	}

	@Override
	public final void run() {
		// A command given to the constructor waits for ConsoleStartThread to open the shell.
		while(!window.ready) {
			try {
				Thread.sleep(50);
			} catch (final InterruptedException ignored) {
			}
		}
		window.println(command);
		try {
			// A true result from processCommand means the console handled the command itself, and
			// the shell is skipped.
			if(!window.processCommand(command)) {
				final CommandResult result = window.shell
						.execute(command);
				window.print(result.getOutput());
				if(result.getError() != null &&
						!result.getError().equals("")) {
					window.print(result.getError());
				}
			}
		} catch (final Exception e) {
			window.println("Error: " + e.getMessage());
		}
		// The prompt is printed even after an error.
		window.printPrompt();
	}

}
