/*
 * Holds the array of Data items last placed on the clipboard and stamps the cut flag onto each
 * item. It round-trips that array through a Bundle under the key clipboard_values, so the
 * clipboard can be saved and restored with other state.
 */
package org.welvelor.xfile.filemanagement;

import android.os.Bundle;

import org.welvelor.xfile.box.Data;

public final class ClipboardStore {
	
	private Data[] items;
	
	public ClipboardStore() {
		items = new Data[0];
	}
	
	/**
	 * Keeps the caller's array as given rather than a copy, and sets cut on every element; items
	 * must not be null, since its length is read.
	 */
	public final synchronized void setItems(Data[] items, boolean cut) {
		this.items = items;
		for (int i = 0; i < this.items.length; i++)
			this.items[i].cut = cut;
	}
	
	public final synchronized Data[] getItems() {
		return items;
	}
	
	public final boolean isEmpty() {
		// Null and zero length both count as empty.
		return (items == null || items.length == 0);
	}
	
	public final void clear() {
		items = new Data[0];
	}
	
	public final void restoreItems(Bundle savedState) {
		items = Data.fromBundle("clipboard_values", savedState);
	}
	
	public final Bundle saveItems() {
		Bundle bundle = new Bundle();
		Data.putArrayToBundle(items, "clipboard_values", bundle);
		return bundle;
	}
}
