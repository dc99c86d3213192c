/*
 * Thread that makes sure the data service is running, then queues a ServiceStartTask on its worker
 * so the new task is created on that thread.
 */
package org.welvelor.xfile.filemanagement;

final class ServiceStarter extends Thread {
    final boolean autoStart;
    final ServiceListener listener;

    ServiceStarter(boolean b, ServiceListener listener2) {
        this.autoStart = b;
        this.listener = listener2;
    }

    public final void run() {
        DataService service = DataService.ensureRunning();
        service.workerThread.enqueue(new ServiceStartTask(this, service));
    }
}
