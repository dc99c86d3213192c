/*
 * Click listener that forwards a click on any view to the stored ImageButton by calling its
 * performClick, so that button's own click listener handles it.
 */
package org.welvelor.xfile.layouts;

import android.view.View;
import android.widget.ImageButton;

final class ClickForwarder implements android.view.View.OnClickListener
{
    final OverflowClickListener listener;
    final ImageButton button;

    ClickForwarder(OverflowClickListener overflowclicklistener, ImageButton imagebutton)
    {
        listener = overflowclicklistener;
        button = imagebutton;
    }

    @Override
    public final void onClick(View view)
    {
        button.performClick();
    }
}
