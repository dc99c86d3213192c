/*
 * On a long press, builds a description popup for the pressed view from the stored text and adds
 * it as an overlay on the workspace's root layout.
 */
package org.welvelor.xfile.layouts;

import android.view.View;
import android.view.ViewGroup;

import org.welvelor.xfile.Workspace;

final class DescriptionLongClickListener implements View.OnLongClickListener
{
    final String text;
    
    DescriptionLongClickListener(String text)
    {
        this.text = text;
    }
    
    @Override
    public final boolean onLongClick(View v)
    {
        ViewGroup layout = DescriptionPopups.createDescriptionView(v, text);
        Workspace.getOrCreate().getRootLayout().addOverlay(layout);

        // Returning true consumes the long press, so no normal click follows it.
        return true;
    }
}
