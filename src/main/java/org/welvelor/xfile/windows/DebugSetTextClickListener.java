/*
 * Selects one debug-menu entry. It writes that entry's title and description into the debug
 * window, clears the previous result and rebinds the single shared action button to the entry's
 * listener.
 */
package org.welvelor.xfile.windows;

import android.view.View;

final class DebugSetTextClickListener implements View.OnClickListener
{
    final DebugWindow window;
    final String title;
    final String description;
    final View.OnClickListener listener;
    DebugSetTextClickListener(DebugWindow window, String title, String description, View.OnClickListener listener)
    {
        this.window = window;
        this.title = title;
        this.description = description;
        this.listener = listener;
    }
    @Override
    public final void onClick(View view)
    {
        window.elementTitleView.setText(title);
        window.descriptionView.setText(description);
        // Clearing here stops output from the previously selected entry from showing under the new
        // one.
        window.resultView.setText("");
        window.actionButton.setOnClickListener(listener);
    }
}
