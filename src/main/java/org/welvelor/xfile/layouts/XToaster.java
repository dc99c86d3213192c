/*
 * Entry point for toasts. Resource ids are resolved to strings and passed on, and each string
 * toast is posted to the UI thread as an XToastRunnable.
 */
package org.welvelor.xfile.layouts;

import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.XFile;

public final class XToaster
{
    public static void showToast(int titleRes, int textRes, int lng)
    {
        String title = null;
        
        // A zero title id means no title, and a zero text id shows nothing at all.
        if(titleRes != 0)
        {
            title = XFile.getContext().getString(titleRes);
        };
        
        if(textRes != 0)
        {
            showToast(title, XFile.getContext().getString(textRes), lng);
        };
    }
    
    public static void showToast(String title, String text, int lng)
    {
        // A null text or a missing workspace drops the toast without any notice.
        if(text != null)
        {
            Workspace ws = Workspace.getOrCreate();

            if(ws != null)
            {
                Workspace.postToUiThread(new XToastRunnable(ws, title, text, lng));
            };
        };
    }
}
