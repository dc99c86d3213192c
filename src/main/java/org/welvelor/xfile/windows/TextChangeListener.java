/*
 * Two callbacks that each receive the edited Editable text.
 */
package org.welvelor.xfile.windows;

import android.text.Editable;

public interface TextChangeListener {
	
	public abstract void onTextReady(Editable s);
	
	public abstract void onTextChanged(Editable s);

}
