/*
 * When the view it is attached to is clicked, closes the properties window through closeAsync
 * without starting any job.
 */
package org.welvelor.xfile.windows;

import android.view.View;

final class ClosePropertiesClickListener implements View.OnClickListener {

    final PropertiesWindow window;

    ClosePropertiesClickListener(PropertiesWindow window) {
        this.window = window;
    }

    @Override
    public final void onClick(View v) {
        window.closeAsync();
    }
}
