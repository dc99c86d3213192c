/*
 * Reports a WebView as at its top when its vertical scroll offset is zero or negative.
 */
package org.welvelor.refresh.scroll;

import android.view.View;
import android.webkit.WebView;

import org.welvelor.refresh.ScrollChecker;

public class WebViewScrollChecker extends ScrollChecker {
	
	public static final Class VIEW_CLASS = WebView.class;

	@Override
	public final boolean isAtTop(View view) {
		return view.getScrollY() <= 0;
	}
}
