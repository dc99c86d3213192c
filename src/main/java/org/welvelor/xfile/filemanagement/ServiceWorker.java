/*
 * Worker thread of the data service that runs queued tasks one at a time, in order, sleeping 50 ms
 * whenever the queue is empty. While idle, it drops pending tasks that are no longer running. It
 * terminates the service after 15 seconds without activity once nothing is running.
 */
package org.welvelor.xfile.filemanagement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class ServiceWorker extends Thread {
    private boolean busy;
    private long lastActivity;
    final DataService service;
    boolean running;
    private List tasks;

    public ServiceWorker(DataService dataService) {
        this.service = dataService;
        setPriority(1);
        setName("DataServiceThread");
        this.running = true;
        this.tasks = Collections.synchronizedList(new ArrayList());
    }

    public final void run() {
        this.lastActivity = System.nanoTime();
        while (this.running) {
            if (this.tasks.size() > 0) {
                // The task runs while the queue's lock is held and is removed only afterwards, so
                // enqueue from another thread waits until the running task ends.
                synchronized (this.tasks) {
                    ((Runnable) this.tasks.get(0)).run();
                    this.tasks.remove(0);
                }
                this.lastActivity = System.nanoTime();
            } else {
                try {
                    Thread.sleep(50);
                } catch (Exception e) {
                }
                // After 3 idle seconds drop tasks that are no longer running
                if (System.nanoTime() - this.lastActivity > 3000000000L) {
                    this.busy = false;
                    // Walks from the end so that removals do not shift entries still to be
                    // checked. Any running task resets the idle time.
                    for (int size = this.service.pendingItems.size() - 1; size >= 0; size--) {
                        if (((DataTask) this.service.pendingItems.get(size)).isRunning()) {
                            this.busy = true;
                            this.lastActivity = System.nanoTime();
                        } else {
                            this.service.pendingItems.remove(size);
                        }
                    }
                }
                // Example: 15 s after the last activity, with every pending task dropped, busy
                // stays false and the service is terminated.
                if (System.nanoTime() - this.lastActivity > 15000000000L && !this.busy) {
                    DataService.terminate(this.service, "UNUSED FOR 15 SECONDS");
                }
            }
        }
    }

    public final void enqueue(Runnable runnable) {
        synchronized (this.tasks) {
            this.tasks.add(runnable);
        }
    }
}
