/*
 * Named thread that calls XService.getOrStartInstance() first, then runs the given runnable on
 * itself.
 */
package org.welvelor.xfile;

final class ServiceThread extends Thread {
    final Runnable runnable;

    ServiceThread(String name, Runnable runnable) {
        super(name);
        this.runnable = runnable;
    }

    public final void run() {
    	XService.getOrStartInstance();
        runnable.run();
    }
}
