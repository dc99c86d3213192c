/*
 * Handles a tap in the icon grid. The "choose_custom" item opens an image-only file chooser
 * handled by CustomIconResultListener; any other item becomes the selected icon, wakes a waiting
 * thread and closes the window.
 */
package org.welvelor.xfile.windows;

import android.view.View;
import android.widget.AdapterView;

import org.welvelor.xfile.XFile;
import org.welvelor.xfile.windows.files.FileChooserType;
import org.welvelor.xfile.windows.files.FileChooserWindow;

final class IconChooserClickListener implements AdapterView.OnItemClickListener
{
    final IconChooserWindow window;
    IconChooserClickListener(IconChooserWindow window)
    {
        this.window=window;
    }
    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int pos, long id)
    {
        // Items are read back as strings, so the adapter has to hold String entries or this cast
        // fails.
        String result = (String)adapterView.getItemAtPosition(pos);
        if(result.equals("choose_custom"))
        {
            FileChooserWindow fileChooserWindow = new FileChooserWindow(window.getContext());
            fileChooserWindow.setType(FileChooserType.SINGLE_FILE);
            ImageFileFilter imageFileFilter = new ImageFileFilter(this);
            fileChooserWindow.setFileFilter(imageFileFilter);
            WindowResultCallback fileChooserResultListener = new CustomIconResultListener(this, fileChooserWindow);
            window.openWindowWithCallback(fileChooserWindow, fileChooserResultListener);
        }
        else
        {
            // selectedIcon is written before notify, so a thread woken from wait on the window
            // sees the choice.
            window.selectedIcon = result;
            XFile.log("Choice: " + window.selectedIcon);
            // notify has to run while holding the window's monitor, or it throws
            // IllegalMonitorStateException.
            synchronized(window)
            {
                window.notify();
            }
            window.closeAsync();
        }
    }
}
