package org.welvelor.xfile.provider;

import org.welvelor.xfile.AppSettings;
import org.welvelor.xfile.R;
import org.welvelor.xfile.XFile;
import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.layouts.FileViewDisplay;
import org.welvelor.xfile.windows.MessageType;
import org.welvelor.xfile.windows.MessageWindow;

final class DropboxAddListener implements Action {

    final DropboxProvider provider;

    DropboxAddListener(DropboxProvider provider) {
        this.provider = provider;
    }

    @Override
	public final void perform(Object object) {

        // no Dropbox account linked yet: ask the user whether to add one
        if (AppSettings.getDefault().getDbToken() == null) {
            var confirmDialog = new MessageWindow(XFile.getInstance(), R.string.dropbox_add_title, R.string.dropbox_add_msg, MessageType.YES_NO);
            confirmDialog.showCentered();
            // Starts a DropboxAddAnswerThread and gives it this listener and the dialog, so the
            // user's answer is handled off the calling thread.
            new DropboxAddAnswerThread(this, confirmDialog).start();
        } else if (object instanceof FileViewDisplay) {
            ((FileViewDisplay) object).setPath(Data.fromPathCached("dropbox://"), false);
        }
    }

}
