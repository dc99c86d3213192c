/*
 * Callback given an integer result code; ChooserResultCallback acts only on 1.
 */
package org.welvelor.xfile.windows;

public interface ResultCodeCallback {
	
	public abstract void onResult(int result);

}
