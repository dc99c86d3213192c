/*
 * Saves a reference file's window state: saveState writes a position, the reference's own bundle,
 * an icon path, a name and the reference text under fixed keys on top of the base window's Bundle.
 */
package org.welvelor.xfile.windows;

import android.os.Bundle;

import org.welvelor.xfile.box.ReferenceFile;

public class ReferencePropertiesWindow extends Window {
	private int posX;
	private int posY;
	private ReferenceFile reference;
	private String fileName;
	private String iconPath;
	private String referenceText;
	
	@Override
	public final void showCentered() {
		super.showAt(300, 300);
	}
	
	@Override
	public final Bundle saveState() {
		Bundle savedState = super.saveState();
		
		savedState.putInt("x", posX);
		savedState.putInt("y", posY);
		savedState.putBundle("data", reference.toBundle());
		savedState.putString("icon", iconPath);
		savedState.putString("name", fileName);
		savedState.putString("reference", referenceText);
		
		return savedState;
	}

    protected ReferencePropertiesWindow() {
        super(null, null);
    }
}
