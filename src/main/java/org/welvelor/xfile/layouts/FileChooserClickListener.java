/*
 * Opens a file chooser window for a preference row, set up with the row's chooser type and filter.
 * It hands the result to FileChooserResultListener, which fills the text field and notifies the
 * callback.
 */
package org.welvelor.xfile.layouts;

import android.view.View;
import android.widget.EditText;

import org.welvelor.xfile.windows.files.FileChooserWindow;

final class FileChooserClickListener implements View.OnClickListener {
    final PrefList list;
    final int type;
    final ChooserCallback filter;
    final EditText text;
    final PrefValueCallback callback;
    final PrefViewHolder item;

    FileChooserClickListener(PrefList list, int type, ChooserCallback filter, EditText text, PrefValueCallback callback, PrefViewHolder item) {
        this.list = list;
        this.type = type;
        this.filter = filter;
        this.text = text;
        this.callback = callback;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        FileChooserWindow f = new FileChooserWindow(list.getContext());
        f.setType(type);
        f.setFileFilter(filter);
        // The result listener keeps this chooser instance so that it can read the selected files
        // back from it.
        list.window.openWindowWithCallback(f, new FileChooserResultListener(this, f));
    }

}
