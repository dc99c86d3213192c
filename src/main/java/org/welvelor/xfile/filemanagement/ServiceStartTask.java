/*
 * Runs on the service worker thread. It creates a DataTask with the starter's autoStart setting,
 * adds it to the pending list, then passes it to the listener.
 */
package org.welvelor.xfile.filemanagement;

final class ServiceStartTask implements Runnable {
    final ServiceStarter starter;
    final DataService service;

    ServiceStartTask(ServiceStarter starter, DataService service) {
        this.starter = starter;
        this.service = service;
    }

    public final void run() {
        DataTask task = new DataTask(this.service, this.starter.autoStart);
        this.service.pendingItems.add(task);
        this.starter.listener.onStarted(task);
    }
}
