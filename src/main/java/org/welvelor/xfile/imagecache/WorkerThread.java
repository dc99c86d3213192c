/*
 * Runs queued WorkerTasks one at a time on a single background thread, in order, from a
 * synchronized linked list. Posts from other threads add to the queue and wake the thread;
 * postFirst puts a task at the front. A post made from the worker thread itself runs the task
 * inline at once instead of queueing it. quit ends the loop, and cancelPending drops the tasks
 * still waiting.
 */
package org.welvelor.xfile.imagecache;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class WorkerThread extends Thread {

    private List<WorkerTask> queue;
    private boolean running;

    /**
     * Reset to false before each task. cancelPending and quit set it so that code running in a
     * task can check it.
     */
    public boolean cancelled;

    public WorkerThread(String tag) {
        this(tag, true);
    }

    public WorkerThread(String tag, boolean autoStart) {
        // 5 equals Thread.NORM_PRIORITY.
        this.setPriority(5);

        if (tag == null)
            this.setName("XWorkerThread");
        else
            this.setName(tag);

        running = true;
        queue = Collections.synchronizedList(new LinkedList<WorkerTask>());

        if (autoStart) {
            this.start();
        }
    }

    public WorkerThread() {
        this(null);
    }

    public final void post(Runnable task) {
        if (Thread.currentThread() == this) {
            task.run();
        } else {

            // The add and the notify happen under the same lock that run holds while it checks for
            // an empty queue before waiting, so a wake-up is not lost.
            synchronized (queue) {
                queue.add(new RunnableTask(task));
                queue.notify();
            }
        }

    }

    @SuppressWarnings("unchecked")
    public final void post(WorkerTask task) {
        if (Thread.currentThread() == this) {
            task.process(task.data);
        } else {

            synchronized (queue) {
                queue.add(task);
                queue.notify();
            }
        }

    }

    public final void postFirst(Runnable task) {
        if (Thread.currentThread() == this) {
            task.run();
        } else {

            synchronized (queue) {
                // Index 0 puts the task ahead of everything queued. The task currently running
                // also stays at the head until it finishes.
                queue.add(0, new RunnableTask(task));
                queue.notify();
            }
        }

    }

    public final void cancelPending() {
        synchronized (queue) {
            if (queue.size() > 0) {
                // If the queue was already empty, cancelled is left unchanged.
                cancelled = true;
                queue.clear();
            }

            // The interrupt breaks a wait in progress. The loop catches it and carries on while
            // running is true.
            this.interrupt();
            queue.notify();
        }
    }

    public final void quit() {
        synchronized (queue) {
            cancelled = true;
            running = false;

            queue.notify();
            this.interrupt();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        while (running) {
            try {
                cancelled = false;

                WorkerTask task = null;
                synchronized (queue) {
                    // The task is peeked, not removed, and it is processed outside the lock so
                    // that posts can proceed meanwhile.
                    if (queue.size() > 0) {
                        task = queue.get(0);
                    }
                }

                if (task != null) {
                    task.process(task.data);

                    synchronized (queue) {
                        if (queue.size() > 0) {
                            // Removal is by object, not position, so a postFirst made during
                            // processing does not remove the wrong task. The size check skips
                            // removal when cancelPending has already cleared the queue.
                            queue.remove(task);
                        }
                    }
                }

                synchronized (queue) {
                    if (queue.size() == 0) {
                        // The thread waits only when the queue is empty. A notify or interrupt
                        // sends it back around the loop.
                        queue.wait();
                    }
                }
            } catch (InterruptedException ex) {
            }
        }
    }

    public final boolean isRunning() {
        return running;
    }

}
