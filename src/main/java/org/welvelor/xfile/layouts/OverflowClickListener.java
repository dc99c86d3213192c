package org.welvelor.xfile.layouts;

import android.view.View;
import android.widget.ImageButton;

/**
 * Opens a dropdown under the overflow button with one item per bar button that did not fit; an
 * item performs that button's click.
 */
final class OverflowClickListener implements View.OnClickListener
{
    final ActionBar bar;

    OverflowClickListener(ActionBar actionbar)
    {
        bar = actionbar;
    }

    @Override
    public final void onClick(View view)
    {
        DropdownMenu menu = DropdownMenu.create(bar.getContext());
        // The last child is the overflow button itself; buttons hidden by onSizeChanged are GONE.
        for (int i = 0; i < bar.getChildCount() - 1; i++)
        {
            View child = bar.getChildAt(i);
            if (child instanceof ImageButton && child.getVisibility() == View.GONE)
            {
                ImageButton button = (ImageButton) child;
                CharSequence label = button.getContentDescription();
                menu.addItem(button.getDrawable(), label != null ? label.toString() : "", true, new ClickForwarder(this, button), false);
            }
        }
        menu.showAt(bar.overflowButton, AnchorSide.ANCHOR_SIDE);
    }
}
