/*
 * Performs the resume sequence. Modules and adapters are set up only while the surface is not yet
 * injected. Then the surface is injected, layouts are reattached on the UI thread, state is
 * restored, the pending path is cleared and XApp is notified.
 */
package org.welvelor.xfile;

final class ResumeRunnable implements Runnable {

	final XFile owner;

	ResumeRunnable(XFile o) {
		owner = o;
	}

	@Override
	public final void run() {
		Workspace manager = Workspace.getOrCreate();

		if (owner.modules != null && !owner.modules.isEmpty() && 
				!Workspace.getOrCreate().surfaceInjected) {
			XFile.initModules(owner.modules);
			owner.initAdapters();
		}

		manager.injectSurface();

		XFile.log("XFILE -> Restoring existing layouts");

		Workspace.runOnUiThread(new LayoutAttachRunnable(this, manager), true);

		XFile.log("On everything started");
		owner.onEverythingStarted();
		XFile.restoreState();

		XFile.setPendingPath((String) null);
		XFile.log("XFILE -> Activity resumed.");
		XApp.onActivityResumed();

	}

}
