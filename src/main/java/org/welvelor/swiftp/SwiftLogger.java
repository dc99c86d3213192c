/*
 * Tagged logger that sends each trimmed message to logcat and to the service's in-memory log
 * buffer, each gated by its own ServerLimits level.
 */
package org.welvelor.swiftp;

import android.util.Log;

public class SwiftLogger {
	
	protected String tag;

	public SwiftLogger(String logTag) {
		tag = logTag;
	}

	/**
	 * Serialized on the class lock across all instances; force skips only the buffer copy, not
	 * logcat, and a null message throws at trim.
	 */
	public final void logMessage(int priority, String message, boolean force) {
		synchronized (SwiftLogger.class) {
			message = message.trim();
			if (priority >= ServerLimits.getLogcatLevel()) {
				Log.println(priority, tag, message);
			}
			if (!force && priority >= ServerLimits.getLogBufferLevel()) {
				String msgString = message;
				FTPServerService.appendLogLine(msgString);
			}
		}
	}

	public final void log(int priority, String str) {
		logMessage(priority, str, false);
	}

	public final void warn(String str) {
		logMessage(Log.WARN, str, false);
	}

	public final void info(String str) {
		logMessage(Log.INFO, str, false);
	}

	public final void debug(String str) {
		logMessage(Log.DEBUG, str, false);
	}
}
