/*
 * Simulated task for testing progress. After a 10-second delay it steps through 500 count-mode
 * items, one every 200 ms, updating the current name. It stops early as canceled once the task
 * reports finished.
 */
package org.welvelor.xfile.filemanagement;

import org.welvelor.xfile.XFile;

final class TestTask implements Runnable {
    final DataTask manager;

    TestTask(DataTask task) {
        this.manager = task;
    }

    public final void run() {
        // 500 items at 200 ms each take about 100 seconds after the initial wait.
        this.manager.totalCount = 500;
        this.manager.progressMode = 0;
        try {
            Thread.sleep(10000L);
        } catch (InterruptedException e) {
        }
        this.manager.markStarted();
        for (int i = 0; i < 500; i++) {
            try {
                XFile.log("Testing service task: " + i);
                Thread.sleep(200);
                DataTask dataTask = this.manager;
                dataTask.doneCount++;
                this.manager.setCurrentName("Test: " + i);
                if (this.manager.isFinished()) {
                    this.manager.currentResult = OperationResult.canceled();
                    break;
                }
            } catch (Exception e2) {
                // Any exception ends the loop, with that error as the shared result.
                this.manager.currentResult = OperationResult.errorWithCause(e2);
                break;
            }
        }
        this.manager.finish(this.manager.currentResult);
    }
}
