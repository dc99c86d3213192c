/*
 * Samples the task's progress every half second until the task finishes. It turns the change in
 * doneBytes (mode 1) or doneCount (other modes) into a per-second rate. After each sample it posts
 * a ProgressUiRunnable if the pending slot is free.
 */
package org.welvelor.xfile.filemanagement;

final class ProgressUpdater extends Thread {

	final DataTask task;

	ProgressUpdater(DataTask dataTask) {
		super();
		task = dataTask;
	}

	public final void run() {
		long lastCompleted = 0L;
		try {
			// rates are averaged over the last five half-second samples
			int[] samples = new int[5];
			boolean samplesFilled = false;
			int pos = 0;
			long elapsed = 0L;
			while (!task.finished) {
				// Subtracting the previous pass's time keeps the period near 500 ms. A pass must
				// take under 500 ms, because sleep rejects a negative time and the catch below
				// would then end the loop.
				Thread.sleep(500 - elapsed);
				long t = System.nanoTime();
				if(task.started)
				{
					if(task.progressMode == 1) {
						// Doubling a half-second change gives a per-second figure. For example,
						// 300000 bytes since the last sample is stored as 600000.
						samples[pos] = (int) ((task.doneBytes - lastCompleted) * 2.0f);
						int total = 0;
						int n =0;
						while(n<5){
							total = total+samples[n];
							++n;
						}
						if(samplesFilled) {
							// No rate is published until all five slots are filled, so the first
							// value appears on the sixth pass, about 3 s in.
							task.bytesPerSecond = total/5;
						}
						lastCompleted = task.doneBytes;
					} else {
						samples[pos] = (int) ((task.doneCount - lastCompleted) * 2.0f);

						int total = 0;
						int n =0;
						while(n<5){
							total = total+samples[n];
							++n;
						}
						if(samplesFilled) {
							task.elementsPerSecond = total/5.0f;
						}
						lastCompleted = task.doneCount;
					}
				}
				
				pos++;
				if (pos == 5) {
					samplesFilled = true;
					pos = 0;
				}
				// postTask holds one runnable; a dialog waiting in it is not replaced by a refresh.
				if (!task.finished && task.started && task.pendingTask == null) task.postTask(new ProgressUiRunnable(this));
				elapsed = (System.nanoTime() - t) / 1000000L;
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
