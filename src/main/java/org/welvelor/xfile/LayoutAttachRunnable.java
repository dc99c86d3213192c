/*
 * Runs on the UI thread during resume. It rebuilds the activity's views and stops each window that
 * restores its focus state and listens for window state. It then attaches the workspace root
 * layout to the root FrameLayout and creates the advertisement when none exists and the app is not
 * the plus edition.
 */
package org.welvelor.xfile;

import android.annotation.SuppressLint;
import android.os.Build;
import android.widget.FrameLayout;

import java.util.List;

import org.welvelor.xfile.layouts.Advertisment;
import org.welvelor.xfile.layouts.WindowStateListener;
import org.welvelor.xfile.layouts.XLayout;
import org.welvelor.xfile.windows.Window;

final class LayoutAttachRunnable implements Runnable {

	final ResumeRunnable parent;
	final Workspace manager;

	LayoutAttachRunnable(ResumeRunnable r, Workspace m) {
		parent = r;
		manager = m;
	}

	@Override
	@SuppressLint("NewApi")
	public final void run() {
		parent.owner.initViews();
		if (manager.windows != null) for (Window win : (List<Window>) manager.windows) 
			if (win.restoreFocusState() && win instanceof WindowStateListener) 
				((WindowStateListener) win).onStop();
		XLayout main = manager.getRootLayout();
		if (manager.getRootLayout() != null) {
			FrameLayout root = (FrameLayout) parent.owner.findViewById(R.id.root);
			// addView throws if the layout already has a parent, so the layout is attached only
			// when it is detached. Each -1 is MATCH_PARENT.
			if (main.getParent() == null) {
				if (Build.VERSION.SDK_INT >= 14) {
					main.setFitsSystemWindows(true);
					main.setClipToPadding(true);
				}
				root.addView(main, new FrameLayout.LayoutParams(-1, -1));
			}
		}
		if (manager.advertisement == null && !XApp.isPlus()) {
			XFile context = XFile.getInstance();
			if (context != null) manager.advertisement = new Advertisment(context);
		}	
	}

}
