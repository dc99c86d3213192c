/*
 * Banner ad view that loads a smart-banner ad request when constructed and hands itself to a
 * Workspace UI-thread runnable. Its layout params fill the parent's width and wrap the ad's
 * height.
 */
package org.welvelor.xfile.layouts;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import org.welvelor.xfile.Workspace;

public class Advertisment extends AdView {

	/*
	 * Google Ad Stuffs
	 */

	public Advertisment(Activity activity) {
		// Populate with basic layout attributes
		super(activity, AdSize.SMART_BANNER, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		// Construct an AdRequest
		final AdRequest adRequest = new AdRequest();
		// The emulator is registered as a test device, so it receives test ads.
		adRequest.addTestDevice(AdRequest.TEST_EMULATOR);

		// Begin the ad load
		loadAd(adRequest);

		Workspace.runOnUiThread(new AddAdvertRunnable(this), true);
	}

	public final void refreshLayoutParams() {
		setLayoutParams(createLayoutParams());
	}

	static XAbsoluteLayout.LayoutParams createLayoutParams() {
		return new XAbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0);
	}
}
