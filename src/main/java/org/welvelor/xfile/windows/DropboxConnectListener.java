/*
 * Handles the Dropbox button on the networking page, where the stored account name decides the
 * action. With no name stored it starts account linking; otherwise it asks a yes/no question
 * before unlinking. In both paths the caption and summary views are passed on so they can be
 * refreshed afterwards.
 */
package org.welvelor.xfile.windows;

import android.widget.TextView;

import org.welvelor.xfile.R;
import org.welvelor.xfile.layouts.PrefValueCallback;
import org.welvelor.xfile.provider.DropboxProvider;

final class DropboxConnectListener implements PrefValueCallback {
	// <editor-fold defaultstate="collapsed" desc="Class variables">
	final NetworkingPrefsBuilder networking;
	// </editor-fold>

	DropboxConnectListener(NetworkingPrefsBuilder networking) {
		super();
		this.networking = networking;
	}

	@Override
	public final void onValueChanged(Object o, final TextView caption, final TextView summary) {
		if (networking.settings.getDbName() == null) {
			DropboxProvider.getInstance().linkAccount(new DropboxStatusRunnable(this, caption, summary));
		} else {
			networking.pagerAdapter.window.openWindowWithCallback(new MessageWindow(networking.pagerAdapter.window.getContext(),
					R.string.dropbox, R.string.dropbox_disconnect_question, MessageType.YES_NO),
					new DropboxDisconnectDialogListener(this, caption, summary));
		}
	}
}
