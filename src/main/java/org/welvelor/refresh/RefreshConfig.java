/*
 * Plain mutable settings: header, hide and show animation resources, a 0.5 drag threshold, and
 * disabled by default.
 */
package org.welvelor.refresh;

import org.welvelor.xfile.R;

public final class RefreshConfig {
	
	public RefreshHeader header = null;
	public int hideAnimRes = R.anim.dropdownmenu_hide;
	public int showAnimRes = R.anim.dropdownmenu_show;
	public float dragThreshold = 0.5f;
	public boolean enabled = false;
}
