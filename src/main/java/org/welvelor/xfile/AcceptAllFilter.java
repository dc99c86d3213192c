/*
 * A chooser callback whose accept method returns true for every Data item.
 */
package org.welvelor.xfile;

import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.layouts.ChooserCallback;

final class AcceptAllFilter implements ChooserCallback {

	final XFile owner;

	AcceptAllFilter(XFile file) {
		owner = file;
	}

	@Override
	public final boolean accept(Data d) {
		return true;
	}

}
