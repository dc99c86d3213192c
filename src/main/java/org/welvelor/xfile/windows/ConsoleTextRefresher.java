/*
 * Runnable that puts the console window's output text into its view, scrolls to the bottom, shows
 * the command input and refocuses the output.
 */
package org.welvelor.xfile.windows;

final class ConsoleTextRefresher implements java.lang.Runnable {
	final ConsoleWindow consoleWindow;
	ConsoleTextRefresher(ConsoleWindow window) {
		consoleWindow = window;
	}
	@Override
	public final void run() {
		consoleWindow.outputView.setText(consoleWindow.output);
		consoleWindow.scrollToBottom();
		consoleWindow.showInputCommandWindow();
		consoleWindow.outputView.requestFocus();
	}
}
