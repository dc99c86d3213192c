/*
 * Checks the Plus purchase and the license gate against the IInAppBillingService stub, whose
 * static paidProducts set lists the products reported as paid. With nothing paid the workspace
 * keeps its advertisement and the purchase dialog explains that billing is not supported and
 * closes on its button; with plus paid, XApp reports Plus, no advertisement is made and the buy
 * button reads bought and is disabled. A third test shows a window refused by the license check,
 * with the expired toast.
 */
package org.welvelor.xfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.welvelor.xfile.layouts.PlusPurchaseDialog;
import org.welvelor.xfile.windows.MessageType;
import org.welvelor.xfile.windows.MessageWindow;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h600dp-land-mdpi")
public class BillingTest {

	@After
	public void destroyActivity() {
		// Cleared so a product paid in one test is not seen by the next.
		IInAppBillingService.Stub.paidProducts.clear();
		// Reuses XFileTest's activity teardown through a new instance, since destroyActivity is
		// not static.
		new XFileTest().destroyActivity();
	}

	@Test
	public void unpaidByDefaultShowsTheAd() throws Exception {
		XFile activity = XFileLauncher.launch(null);
		assertFalse(XApp.isPlusPurchased());
		assertFalse(XApp.isPlus());
		assertNotNull(Workspace.getInstance().advertisement);
		assertNotNull(Workspace.getInstance().advertisement.getParent());
		// The purchase dialog tells why nothing can be bought, and closes.
		PlusPurchaseDialog dialog = new PlusPurchaseDialog();
		dialog.show();
		assertEquals(activity.getString(R.string.billing_not_supported, 3),
				((TextView) dialog.findViewById(R.id.buyText)).getText().toString());
		dialog.findViewById(R.id.buyButton).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void paidPlusIsOwnedAndShowsNoAd() throws Exception {
		IInAppBillingService.Stub.paidProducts.add("plus");
		// As in a new process: no ad from an earlier start.
		Workspace ws = Workspace.getInstance();
		if (ws != null && ws.advertisement != null) {
			ws.getRootLayout().removeView(ws.advertisement);
			ws.advertisement = null;
		}
		// The ad is decided when the desktop is attached: here the store answers before that.
		ActivityController<XFile> controller = Robolectric.buildActivity(XFile.class).create();
		// Runs the host up to 250 times 20 ms, about five seconds, until the purchase is known,
		// before start and resume attach the desktop.
		for (int i = 0; i < 250 && !XApp.isPlusPurchased(); i++) {
			XFileLauncher.runHost(20);
		}
		XFile activity = controller.start().resume().get();
		// Then waits, up to 1000 rounds of 20 ms, for the desktop icons, as launch does.
		for (int i = 0; i < 1000 && XFileLauncher.desktopIcons().isEmpty(); i++) {
			XFileLauncher.runHost(20);
		}
		XFileLauncher.runHost(300);
		assertTrue(XApp.isPlusPurchased());
		assertTrue(XApp.isPlus());
		assertNull(Workspace.getInstance().advertisement);
		PlusPurchaseDialog dialog = new PlusPurchaseDialog();
		dialog.show();
		XFileLauncher.runHost(100);
		Button buy = (Button) dialog.findViewById(R.id.buyButton);
		assertEquals(activity.getString(R.string.bought), buy.getText().toString());
		assertFalse(buy.isEnabled());
		dialog.dismiss();
	}

	@Test
	public void expiryGateRefusesEveryWindow() throws Exception {
		XFile activity = XFileLauncher.launch(null);
		// Counted first so the later equality shows the refused window was never added to the
		// workspace.
		int windows = Workspace.getInstance().windows.size();
		MessageWindow window = new MessageWindow(activity, "t", "m", MessageType.INFO);
		window.showCentered();
		XFileLauncher.runHost(200);
		assertFalse(XApp.isLicenseValid());
		assertFalse(window.displayed);
		assertTrue(window.getParent() == null);
		assertTrue(Workspace.getInstance().windows.size() == windows);
		assertTrue(XFileTest.toastTitles().contains(activity.getString(R.string.xfile_expired)));
	}
}
