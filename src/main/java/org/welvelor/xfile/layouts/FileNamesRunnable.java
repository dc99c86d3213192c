/*
 * Writes the chosen files' names into the chooser's text field, joined by ", ". For example, a.txt
 * and b.txt give "a.txt, b.txt", and an empty array clears the field.
 */
package org.welvelor.xfile.layouts;

import org.welvelor.xfile.box.Data;

final class FileNamesRunnable implements Runnable {
    final FileChooserResultListener owner;
    final Data[] entries;

    FileNamesRunnable(FileChooserResultListener owner, Data[] entries) {
        this.owner = owner;
        this.entries = entries;
    }

    @Override
    public final void run() {
        String a = "";
        for (int i = 0; i < entries.length; i++) {
            a += entries[i].getName();
            if (i + 1 < entries.length) {
                a += ", ";
            }
        }
        owner.owner.text.setText(a);
    }
}
