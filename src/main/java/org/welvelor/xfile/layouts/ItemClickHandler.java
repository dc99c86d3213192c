/*
 * Handles a tap on an icon according to the FileView's selection policy. Under SINGLE, a tap
 * toggles selection while multi-select is on; otherwise it opens a directory, or calls
 * removeAttribute with the display on a file. Under MULTIPLE, each tap toggles selection and also
 * opens a directory.
 */
package org.welvelor.xfile.layouts;

import android.view.View;
import android.widget.AdapterView;

import org.welvelor.xfile.box.Data;

final class ItemClickHandler implements android.widget.AdapterView.OnItemClickListener
{

    final FileView view;

    ItemClickHandler(FileView fileview)
    {
        view = fileview;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view1, int i, long l)
    {
        // The clicked view is cast to Icon, so the adapter must supply Icon views.
        Icon icon = (Icon)view1;
        Data data = icon.data;
        if (view.selectionPolicy == SelectionPolicy.SINGLE) {
            if (view.isMultiSelect()) {
                view.toggleSelection(icon);
                // The chooser listener is optional and hears of the icon only after its selection
                // has changed.
                if (view.display.fileChooserListener != null)
                    view.display.fileChooserListener.onIconSelected(icon);
            } else
            if (data.isDirectory())
                view.display.setPath(data, false);
            else
                data.removeAttribute(view.display);
        } else if (view.selectionPolicy == SelectionPolicy.MULTIPLE) {
            view.toggleSelection(icon);
            if (view.display.fileChooserListener != null)
                view.display.fileChooserListener.onIconSelected(icon);
            if (data.isDirectory())
                view.display.setPath(data, false);
        }
    }
}
