package org.welvelor.xfile.provider;

import org.welvelor.xfile.AppSettings;
import org.welvelor.xfile.R;
import org.welvelor.xfile.XFile;
import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.layouts.FileViewDisplay;
import org.welvelor.xfile.windows.MessageType;
import org.welvelor.xfile.windows.MessageWindow;

final class BoxAddListener implements Action {
    final BoxProvider owner;

    BoxAddListener(BoxProvider owner) {
        this.owner = owner;
    }

    @Override
    public final void perform(Object parameter) {
        AppSettings settings = AppSettings.getDefault();
        if (settings.getBucketAccount() == null) {
            MessageWindow alert = new MessageWindow(XFile.getContext(), R.string.box_add_title, R.string.box_add_msg, MessageType.YES_NO);
            alert.showCentered();
            // The window's answer is left to a BoxAddAnswerThread, which is given this listener
            // and the window.
            new BoxAddAnswerThread(this, alert).start();
        } else if (parameter instanceof FileViewDisplay) {
            FileViewDisplay vd = (FileViewDisplay) parameter;
            vd.setPath(Data.fromPathCached("box://"), false);
        }
    }
}
