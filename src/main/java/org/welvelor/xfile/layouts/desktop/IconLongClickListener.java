/*
 * A long press on a desktop icon asks the desktop to provide an editor for that icon and consumes
 * the event. The view must be an Icon, or the cast fails.
 */
package org.welvelor.xfile.layouts.desktop;

import android.view.View;

import org.welvelor.xfile.layouts.Icon;

final class IconLongClickListener implements View.OnLongClickListener {

    final Desktop desktop;

    IconLongClickListener(Desktop desktop) {
        this.desktop = desktop;
    }

    @Override
    public final boolean onLongClick(View v) {
        final Icon icon = (Icon) v;
        desktop.provideEditorFor(icon);
        return true;
    }
}
