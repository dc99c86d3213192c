/*
 * Handles the chooser dialog's text button for types with no built-in viewer, opening the file in
 * a TextWindow on the application context before dismissing the dialog.
 */
package org.welvelor.xfile.box;

import android.app.AlertDialog;
import android.view.View;

import org.welvelor.xfile.provider.DataProvider;
import org.welvelor.xfile.windows.preview.TextWindow;

final class OpenTextListener implements View.OnClickListener {

    final LocalFile data;
    final AlertDialog dg;

    OpenTextListener(LocalFile data, AlertDialog d) {
	this.data = data;
	this.dg = d;
    }

    @Override
    public final void onClick(View v) {
	new TextWindow(DataProvider.appContext, data).showCentered();
	dg.dismiss();
    }

}
