/*
 * Writes auth data to the settings as JSON on its own thread and ignores any failure.
 */
package org.welvelor.xfile.provider;

import com.box.boxjavalibv2.dao.IAuthData;
import com.box.boxjavalibv2.jsonparsing.BoxJSONParser;

import org.welvelor.xfile.AppSettings;
import org.welvelor.xfile.XFile;

final class BoxSaveAuthThread extends Thread {
	final IAuthData authData;

	BoxSaveAuthThread(IAuthData p) {
		this.authData = p;
	}

	@Override
	public final void run() {
		try {
			BoxJSONParser bjp = BoxProvider.newParser();
			String json = bjp.convertBoxObjectToJSONString(this.authData);

			AppSettings.getDefault().setBucketAccount(json);

			XFile.log("BOX -> Auth data save.");
		}
		catch (Exception ex) {
		}

		// If another save was requested during the write, it calls saveAuth again with the data
		// this thread holds.
		if (BoxProvider.pendingRelogin)
			BoxProvider.saveAuth(this.authData);
	}
}
