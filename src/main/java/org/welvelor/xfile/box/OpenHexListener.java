/*
 * Handles the chooser dialog's hex button by opening a HexWindow on the file through the
 * application context, then dismissing the dialog.
 */
package org.welvelor.xfile.box;

import android.app.AlertDialog;
import android.view.View;

import org.welvelor.xfile.provider.DataProvider;
import org.welvelor.xfile.windows.preview.HexWindow;

final class OpenHexListener implements View.OnClickListener {

    final LocalFile fData;
    final AlertDialog dg;

    OpenHexListener(LocalFile data, AlertDialog d) {
	this.fData = data;
	this.dg = d;
    }

    @Override
    public final void onClick(View v) {
	new HexWindow(DataProvider.appContext, fData).showCentered();
	dg.dismiss();
    }

}
