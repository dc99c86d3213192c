package org.welvelor.xfile.windows;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Takes each finished edit of the name field as the pattern and passes it to applySpans; only
 * afterTextChanged acts, and the other two hooks do nothing.
 */
final class RenameTextWatcher implements TextWatcher {
	// <editor-fold defaultstate="collapsed" desc="Class variables">
	final RenameWindowSetup setup;
	// </editor-fold>

	RenameTextWatcher(RenameWindowSetup setup) {
		super();
		this.setup = setup;
	}

	@Override
	public final void afterTextChanged(final Editable et) {
		setup.window.namePattern = et.toString();
		setup.window.applySpans(et);
	}

	@Override
	public final void beforeTextChanged(final CharSequence cs, final int i,
			final int i1, final int i2) {}

	@Override
	public final void onTextChanged(final CharSequence cs, final int i, final int i1,
			final int i2) {}
}
