/*
 * Callbacks a drag controller sends to a view under the dragged item, plus the geometry and
 * visibility getters its hit testing uses.
 */
package org.welvelor.xfile.layouts;

import android.graphics.Rect;
import android.view.ViewParent;

/**
* A view that can receive dropped items.
*
*/ 
public interface DropTarget {
	
	/**
	 * Returning true makes the controller call onDrop and report success.
	 */
	boolean acceptDrop(int x, int y, int xOffset, int yOffset, Object dragInfo);
	void onDragEnter(Object dragInfo);
	void onDrop(DropListener listener, int x, int y, int xOffset, int yOffset, Object dragInfo);	
	void onDragOver(int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo);
	void onDragExit();
	ViewParent getParent();
	void getHitRect(Rect outRect);
	void getLocationOnScreen(int[] xy);
	int getLeft();
	int getTop();
	int getVisibility();
	
}
