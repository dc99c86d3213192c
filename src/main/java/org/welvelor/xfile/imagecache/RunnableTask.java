/*
 * Adapts a plain Runnable to a WorkerTask so it can share a WorkerThread queue. It carries null
 * data and ignores the argument.
 */
package org.welvelor.xfile.imagecache;

final class RunnableTask extends WorkerTask {

    private Runnable runnable;

    @Override
	public final void process(Object ignored) {
        runnable.run();
    }

    public RunnableTask(Runnable runnable) {
        super(null);
        this.runnable = runnable;
    }
}
