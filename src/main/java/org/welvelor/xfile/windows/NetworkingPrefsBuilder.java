/*
 * Fills the networking settings page with a home URL text field and two summary buttons, one for
 * the Dropbox account and one for the box connection.
 */
package org.welvelor.xfile.windows;

import org.welvelor.xfile.AppSettings;
import org.welvelor.xfile.R;
import org.welvelor.xfile.layouts.PrefList;

final class NetworkingPrefsBuilder implements PrefListBuilder {
	// <editor-fold defaultstate="collapsed" desc="Class variables">
	final SettingsPagerAdapter pagerAdapter;
	final AppSettings settings;
	// </editor-fold>

	NetworkingPrefsBuilder(SettingsPagerAdapter pagerAdapter, AppSettings settings) {
		super();
		this.pagerAdapter = pagerAdapter;
		this.settings = settings;
	}

	@Override
	public final void populate(PrefList list) {
		list.addTextField(pagerAdapter.window.resources.getString(R.string.prefs_home_url),
				settings.getHomeURL(), new HomeUrlChangeListener(this));
		// Whether a name is stored picks the caption: null gives the connect text and anything
		// else gives the disconnect text, with the name itself as the summary. The bucket name
		// below works the same way.
		list.addSummaryButton(pagerAdapter.window.resources.getString(settings.getDbName() == null ? R.string.dropbox_connect : R.string.dropbox_disconnect),
				settings.getDbName(), new DropboxConnectListener(this));
		list.addSummaryButton(pagerAdapter.window.resources.getString(settings.getBucketName() == null ? R.string.box_connect : R.string.box_disconnect),
				settings.getBucketName(), new ConnectClickListener(this));
	}
}
