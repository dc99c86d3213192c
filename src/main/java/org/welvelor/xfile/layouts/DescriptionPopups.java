/*
 * Builds the popup shown on a long press. setDescription installs a listener on a view; when that
 * listener fires, it calls createDescriptionView, which inflates the description layout, fills in
 * the text and typeface, and places the popup just below the pressed view in workspace
 * coordinates.
 */
package org.welvelor.xfile.layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.welvelor.xfile.R;
import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.XFile;

public final class DescriptionPopups
{
    static ViewGroup createDescriptionView(View parent, String text)
    {
        Workspace ws = Workspace.getOrCreate();      
        ViewGroup layout = (ViewGroup)LayoutInflater.from(XFile.getContext()).inflate(R.layout.description_view, null);
        TextView textView = (TextView)layout.findViewById(R.id.description_text);
        textView.setText(text);
        Workspace.applyTypeface(layout);

        int[] windowsXY = new int[2];
        parent.getLocationOnScreen(windowsXY);

        // Positioned from the parent's screen location: the left edge is shifted by originX,
        // and the top sits at the parent's bottom edge less originY.
        XAbsoluteLayout.LayoutParams lp = new XAbsoluteLayout.LayoutParams(XAbsoluteLayout.LayoutParams.WRAP_CONTENT,
           XAbsoluteLayout.LayoutParams.WRAP_CONTENT, windowsXY[0] - ws.originX, 
                   windowsXY[1] + parent.getHeight() - ws.originY);

        layout.setLayoutParams(lp);
        // A measure spec of 0 means UNSPECIFIED with size 0, so the measured width is the
        // content's natural width.
        layout.measure(0, 0);

        // If the natural width would run past the right screen edge, the width is cut to the space
        // that is left. For example, x 600 with a natural width of 300 on an 800 px screen gives
        // 200.
        if(lp.x + layout.getMeasuredWidth() > ws.screenWidth)
        {
            lp.width = ws.screenWidth - lp.x;
        }
        else
        {
            lp.width = layout.getMeasuredWidth();
        };
        
        return layout;
    }
    
    /**
     * Replaces any long-click listener the view already had.
     */
    public static void setDescription(View view, String text)
    {
        view.setOnLongClickListener(new DescriptionLongClickListener(text));
    }
}
