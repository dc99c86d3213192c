package org.welvelor.xfile.windows.preview;

import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;

import org.welvelor.xfile.R;
import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.layouts.XToaster;

/**
 * Loads a file into the window off the UI thread; text collects the characters read.
 */
final class FileLoaderThread extends Thread {

    StringBuffer text;
    final Data data;

    final TextWindow window;

    FileLoaderThread(TextWindow window, Data file) {
        text = new StringBuffer();

        this.window = window;
        data = file;
    }

    @Override
    public final void run() {
        try {
            File f = data.getFile();
            // The limit is 2 * 1024 * 1024 = 2,097,152 bytes; a file of exactly that size counts
            // as not below it.
            window.modified = f.length() < 2 * 1024 * 1024;
            window.selectionPending = !window.modified ? true : false;

            if (window.modified) {
                // read the file
                BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(data.getFile()), "UTF-8"));

                // read the file into a buffer, then set the text to that.
                // it has to be run on the UI thread.
                char[] buffer = new char[1024];
                int numChars;

                // read() returns -1 at end of stream. The last chunk can be shorter than 1024, so
                // only numChars characters are appended.
                try {
                    while ((numChars = reader.read(buffer)) != -1) {
                        text.append(buffer, 0, numChars);
                    }
                } finally {
                    reader.close();
                }
                // The buffered text reaches the editor only through this UI-thread task.
                Workspace.postToUiThread(new TextLoadedRunnable(this));
            } else {
                // otherwise read the file through random access.
                window.showFileTooBig();
                window.fileAccess = new RandomAccessFile(f, "r");
                final String str = window.readFirstPage();
                // The editor stays disabled: only this first page is shown, read-only.
                Workspace.postToUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        window.editor.setText(str);
                    }
                });
            }
        } catch (Exception e) {
            XToaster.showToast(R.string.file_open_msg, R.string.not_readable, Toast.LENGTH_LONG);
        }
    }

}
