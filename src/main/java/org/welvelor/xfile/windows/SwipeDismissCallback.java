/*
 * Swipe-dismiss handler that hides the header layout once the swipe finishes.
 */
package org.welvelor.xfile.windows;

import android.view.View;
import android.widget.LinearLayout;

import com.swipedismiss.SwipeDismissTouchListener;

final class SwipeDismissCallback implements SwipeDismissTouchListener.OnDismissCallback
{
	final Window		window;
	final LinearLayout	layout;

	SwipeDismissCallback(Window window, LinearLayout layout)
	{
		this.window = window;
		this.layout = layout;
	}

	@Override
	public final void onDismiss(View v, Object _token)
	{
		// GONE rather than INVISIBLE lets the layout give up its space; the dismissed view and
		// token are ignored.
		layout.setVisibility(View.GONE);
	}
}
