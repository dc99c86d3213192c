package org.welvelor.xfile.windows;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.layouts.PrefList;

public class SettingsWindow extends Window {
	ViewPager pager;
	
	/**
	 * Each card fills its own PrefList, which is bound to this window.
	 */
	View buildPage(PrefListBuilder card) {
		PrefList list = new PrefList(getContext());
		list.setWindow(this);
		card.populate(list);
		return list;
	}
	
	public SettingsWindow(Context context) {
		super(context, WindowOptions.NO_OPTIONS);
		Workspace.runOnUiThread(new SettingsWindowSetup(this), true);		
	}
	
	@Override
	public final Bundle saveState() {
		Bundle savedInstanceState = super.saveState();
		// Relies on pager having been set by the setup run in the constructor.
		savedInstanceState.putInt("currentCard", pager.getCurrentItem());
		return savedInstanceState;
	}
	
	@Override
	public final void onClose() {
		// Clears the app's top-window reference when this window is closed.
		getApp().topWindow = null;
	}
}
