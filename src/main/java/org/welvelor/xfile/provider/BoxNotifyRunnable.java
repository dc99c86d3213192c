/*
 * Wakes a thread waiting in BoxProvider.getClient; because the flag is cleared under the lock, a
 * waiter that arrives late does not block.
 */
package org.welvelor.xfile.provider;

import org.welvelor.xfile.imagecache.BooleanFlag;

final class BoxNotifyRunnable
	implements Runnable
{
	final BooleanFlag lock;

	BoxNotifyRunnable(BooleanFlag lock)
	{
		this.lock = lock;
	}

	@Override
	public final void run()
	{
		synchronized (this.lock) {
			this.lock.clearFlag();
			this.lock.notify();
		}
	}
}
