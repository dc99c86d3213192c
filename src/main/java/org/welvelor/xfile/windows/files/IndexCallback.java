/*
 * One-method callback interface that receives an int index when it changes.
 */
package org.welvelor.xfile.windows.files;

public interface IndexCallback {
	public void onIndexChanged(int i);
}
