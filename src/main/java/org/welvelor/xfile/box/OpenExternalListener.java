/*
 * Handles the chooser dialog's external-app button by passing the file and its location to
 * LocalFile.removeAttribute, then closing the dialog.
 */
package org.welvelor.xfile.box;

import android.app.AlertDialog;
import android.view.View;

final class OpenExternalListener implements View.OnClickListener {

    final LocalFile fData;
    final Object location;
    final AlertDialog dg;

    OpenExternalListener(LocalFile data, Object location, AlertDialog d) {
	this.fData = data;
	this.location = location;
	this.dg = d;
    }

    @Override
    public final void onClick(View v) {
	fData.removeAttribute(location);
	dg.dismiss();
    }

}
