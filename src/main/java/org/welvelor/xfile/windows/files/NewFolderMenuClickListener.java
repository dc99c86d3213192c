/*
 * Menu entry that asks for a new folder name. It opens an input MessageWindow and registers a
 * NewFolderInputListener to act on the answer.
 */
package org.welvelor.xfile.windows.files;

import android.view.View;

import org.welvelor.xfile.R;
import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.windows.MessageType;
import org.welvelor.xfile.windows.MessageWindow;

final class NewFolderMenuClickListener implements View.OnClickListener {
    final NewButtonClickListener listener;
    final Data folder;

    NewFolderMenuClickListener(NewButtonClickListener newFolderClickListener2, Data data) {
        this.listener = newFolderClickListener2;
        this.folder = data;
    }

    @Override
    public final void onClick(View view) {
        MessageWindow messageWindow = new MessageWindow(this.listener.panel.window.getContext(), R.string.new_folder, R.string.new_folder_text, MessageType.INPUT);
        // The same window goes to the callback, which reads the typed name from it once a result
        // arrives.
        this.listener.panel.window.openWindowWithCallback(messageWindow, new NewFolderInputListener(this, messageWindow));
    }
}
