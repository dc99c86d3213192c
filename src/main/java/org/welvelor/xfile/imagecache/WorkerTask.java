package org.welvelor.xfile.imagecache;

/**
 * Base class for tasks on a WorkerThread. The thread calls process with the data given at
 * construction.
 */
public abstract class WorkerTask<T> {

    Object data;

    public WorkerTask(Object data) {
        this.data = data;
    }

    public final Object getData() {
        return data;
    }

    public abstract void process(T data);

}
