/*
 * Runnable that builds a dropdown menu's content: it sets the corner radius and elevation scaled
 * by screen density, wraps a vertical item container in a scroll view without a scroll bar, and
 * installs that scroll view in the menu with default anchoring.
 */
package org.welvelor.xfile.layouts;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import org.welvelor.xfile.Workspace;

final class DropdownMenuInitializer implements Runnable {
	final DropdownMenu menu;
	DropdownMenuInitializer(DropdownMenu menu) {
		this.menu = menu;
	}
	
	@Override
	public final void run() {
		final Workspace workspace= Workspace.getOrCreate();
	    menu.setRadius(3.0F * workspace.density);
	    menu.setCardElevation(4.0F * workspace.density);  
		ScrollView scrollView = menu.scrollView = new ScrollView(menu.getContext());
		scrollView.setFillViewport(true);  
		scrollView.setVerticalScrollBarEnabled(false);
		LinearLayout itemContainer = menu.itemContainer = new LinearLayout(menu.getContext());
		itemContainer.setLayoutParams(new FrameLayout.LayoutParams(-2, -2)); 
		itemContainer.setOrientation(LinearLayout.VERTICAL);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
		// The elevation in pixels, 4 dp scaled by density, also sets all four margins; at density
		// 2.0 that is 8 px.
		int dp2px = (int) menu.getCardElevation();
		
		params.leftMargin = params.rightMargin = params.topMargin = params.bottomMargin = dp2px;
		scrollView.addView(itemContainer, params); 
		menu.layoutParams = new XAbsoluteLayout.LayoutParams(-2, -2, 0, 0);
		menu.anchorSide = AnchorSide.DEFAULT;
		menu.addView(scrollView, new LinearLayout.LayoutParams(-1, -1)); 
	}
	
} // end DropdownMenuInitializer
