/*
 * Reports a ScrollView as at its top when its vertical scroll offset is zero or negative.
 */
package org.welvelor.refresh.scroll;

import android.view.View;
import android.widget.ScrollView;

import org.welvelor.refresh.ScrollChecker;

public class ScrollViewScrollChecker extends ScrollChecker {
	
	public static final Class VIEW_CLASS = ScrollView.class;

	@Override
	public final boolean isAtTop(View view) {
		return view.getScrollY() <= 0;
	}
}
