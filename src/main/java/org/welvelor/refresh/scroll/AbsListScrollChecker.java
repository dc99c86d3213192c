/*
 * Treats an AbsListView as at its top when it has no items, or when position 0 is the first
 * visible item and its view's top edge is at or below the list's top edge.
 */
package org.welvelor.refresh.scroll;

import android.view.View;
import android.widget.AbsListView;

import org.welvelor.refresh.ScrollChecker;

public class AbsListScrollChecker extends ScrollChecker {
	
	public static final Class VIEW_CLASS = AbsListView.class;

	@Override
	public final boolean isAtTop(View view) {
		AbsListView listView = (AbsListView) view;
		if (listView.getCount() == 0) return true;
		return listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0) != null
				&& listView.getChildAt(0).getTop() >= 0;
	}
}
