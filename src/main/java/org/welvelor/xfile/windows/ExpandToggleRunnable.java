/*
 * Switches the message window between collapsed and expanded, flipping its expanded flag and
 * setting the cancel button's label to more or less.
 */
package org.welvelor.xfile.windows;

import android.view.View;
import android.view.ViewGroup;

import org.welvelor.xfile.R;

final class ExpandToggleRunnable implements Runnable {

    final ExpandToggleClickListener owner;

    ExpandToggleRunnable(ExpandToggleClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.owner.expanded) {
            // Shrinks back to the preferred size. HideContentRunnable is passed to animateOpen so
            // the expanded text can be hidden from there.
            owner.owner.animateOpen(owner.owner.preferredWidth, owner.owner.preferredHeight, new HideContentRunnable(this));
            owner.owner.cancelButton.setText(R.string.more);
            owner.owner.expanded = false;
        } else {
            // The text is made visible before measuring so that its height counts. Width is
            // measured exactly at preferredWidth times density in pixels, and height is unbounded.
            owner.owner.expandedTextView.setVisibility(View.VISIBLE);
            owner.owner.measure(View.MeasureSpec.makeMeasureSpec((int) (owner.owner.preferredWidth * owner.owner.getApp().density), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT, View.MeasureSpec.UNSPECIFIED));
            // Converts the measured pixel height back to density units after taking off 8. For
            // example, 408 px at density 2 gives 200.
            int height = (int) ((owner.owner.getMeasuredHeight() - 8) / owner.owner.getApp().density);
            owner.owner.animateOpen(owner.owner.preferredWidth, height, (Runnable) null);
            owner.owner.cancelButton.setText(R.string.less);
            owner.owner.expanded = true;
        }
    }
}
