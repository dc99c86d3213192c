/*
 * A boolean whose set, clear and read methods all lock on the instance, so changes made on one
 * thread are seen on others.
 */
package org.welvelor.xfile.imagecache;

public final class BooleanFlag {

	private boolean flag = false;

	public final void setFlag() {
		synchronized (this) {
			this.flag = true;
		}
	}

	public final void clearFlag() {
		synchronized (this) {
			this.flag = false;
		}
	}

	public final boolean isFlagSet() {
		synchronized (this) {
			return flag;
		}
	}
}
