/*
 * Abstract contract for a pull-to-refresh header: init binds it to a view, then reset, pull
 * progress, released and progress states follow.
 */
package org.welvelor.refresh;

import android.content.Context;
import android.view.View;

public abstract class RefreshHeader {
	
	public abstract void init(Context context, View view);
	public abstract void reset();
	public abstract void setPullProgress(float progress);
	public abstract void showProgress();
	public abstract void showReleased();
}
