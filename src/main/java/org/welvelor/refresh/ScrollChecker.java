/*
 * Strategy that reports whether a given view is scrolled to its top.
 */
package org.welvelor.refresh;

import android.view.View;

public abstract class ScrollChecker {
	
	public abstract boolean isAtTop(View view);
}
