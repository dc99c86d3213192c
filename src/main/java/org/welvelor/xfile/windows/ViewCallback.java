/*
 * Single-method callback that receives a View.
 */
package org.welvelor.xfile.windows;

import android.view.View;

interface ViewCallback {

	public abstract void onView(final View v);

}
