/*
 * Builds and shows a custom toast from the xtoast layout. The message always gets the light
 * typeface and the given text, while the title row and separator are made visible only when a
 * title is given. The toast sits at the bottom, offset 50 px upward, and its length is chosen from
 * the millisecond value lng.
 */
package org.welvelor.xfile.layouts;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.welvelor.xfile.R;
import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.XFile;

final class XToastRunnable implements Runnable
{
    final Workspace ws;
    final String title;
    final String text;
    final int lng;
    
    XToastRunnable(Workspace ws, String title, String text, int lng)
    {
        this.ws = ws;
        this.title = title;
        this.text = text;
        this.lng = lng;
    }    
    
    @Override
    public final void run() 
    {
        LinearLayout view = (LinearLayout)LayoutInflater.from(XFile.getContext()).inflate(R.layout.xtoast, null);
                
        TextView textView = (TextView)view.findViewById(R.id.xtoast_message);
        View separ = view.findViewById(R.id.xtoast_separator);
                 
        // With a null title, the title view and separator keep whatever visibility the layout
        // gives them.
        if(title != null)
        {
            TextView titleView = (TextView)view.findViewById(R.id.xtoast_title);
            titleView.setVisibility(View.VISIBLE);
            separ.setVisibility(View.VISIBLE);
            titleView.setTypeface(ws.robotoLight);
            titleView.setText(title);
        };

        textView.setTypeface(ws.robotoLight);
        textView.setText(text);
                
        // Showing a Toast needs a thread with a Looper, which is why XToaster posts this runnable
        // to the UI thread.
        Toast toast = new Toast(XFile.getContext());
        toast.setView(view);
        toast.setGravity(Gravity.BOTTOM, 0, 50);
        // lng is in ms; Toast knows only LENGTH_SHORT (2 s) and LENGTH_LONG (3.5 s), so 3000 shows
        // short and 6000 long.
        toast.setDuration(lng >= 3500 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
                
        toast.show();
    }    
}
