package org.welvelor.xfile.filemanagement;

/**
 * States of a step run by DataTask.processTask, and the answers of the problem dialog. A fresh
 * result is IDLE, which is RETRY, so its first step runs.
 */
public final class RunState {
    public static final int RETRY = 0;
    public static final int IDLE = RETRY;
    public static final int ABORT = 1;
    public static final int CANCEL = 2;
    public static final int CONFIRM = 3;
    public static final int RUNNING = 4;
    public static final int STOPPED = 5;
}
