package org.welvelor.xfile.windows;

import org.welvelor.xfile.Workspace;

/**
 * Tests begin behind the expiry check: Window.showAt refuses every window (no licence verifier
 * exists), so this shows a window as showAt does once the check has passed.
 */
public final class BehindTheGate {

	public static void show(Window window) {
		Workspace.runOnUiThread(new WindowShowRunnable(window, -3, -3), true);
	}
}
