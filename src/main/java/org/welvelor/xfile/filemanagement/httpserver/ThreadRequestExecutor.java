/*
 * Runs each request on a new daemon thread whose name carries a running count, so request threads
 * never keep the process alive.
 */
package org.welvelor.xfile.filemanagement.httpserver;

public final class ThreadRequestExecutor implements RequestExecutor
{
    private long threadCount;

    @Override
    public final void execute(Runnable code)
    {
        threadCount++;
        Thread t = new Thread(code);
        t.setDaemon(true);
        t.setName("NanoHttpd Request Processor (#" + threadCount + ")");
        t.start();
    }
}
