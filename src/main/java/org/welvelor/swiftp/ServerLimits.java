/*
 * Static tunables for buffer sizes, connection and session caps, and log levels. The levels are
 * compared with android.util.Log priorities, so the default of 4 (Log.INFO) passes info, warn and
 * error messages and drops debug and verbose ones. maxSessions also caps the service's log buffer.
 */
package org.welvelor.swiftp;

public final class ServerLimits {
	
    public static int smallBufferSize = 256;
    public static int largeBufferSize = 65536;
    public static int maxConnections = 10;
    public static int maxSessions = 10;
    public static int logBufferLevel = 4;
    public static int logcatLevel = 4;
    protected static int legacyLimit = 0;

    public static int getLogBufferLevel() {
        return logBufferLevel;
    }

    public static int getSmallBufferSize() {
        return smallBufferSize;
    }

    public static int getLargeBufferSize() {
        return largeBufferSize;
    }

    public static int getMaxSessions() {
        return maxSessions;
    }
    
    public static int getLogcatLevel() {
        return logcatLevel;
    }
}
