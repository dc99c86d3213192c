/*
 * Keeps the file chooser's list of selected files in step with icon selection and mirrors it into
 * the chooser's path input. The new text is posted to the input field as an
 * IconSelectionTextUpdater.
 */
package org.welvelor.xfile.windows.files;

import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.layouts.Icon;
import org.welvelor.xfile.layouts.IconSelectListener;

final class IconSelectionListener implements IconSelectListener {
    final FileChooserWindow chooser;

    IconSelectionListener(FileChooserWindow fileChooserWindow) {
        this.chooser = fileChooserWindow;
    }

    @Override
    public final void onIconSelected(Icon icon) {
        String text;
        // In directory-only mode, or for a file, the icon's selected state adds or removes its
        // data. Picking a directory while choosing files instead clears the whole list.
        if (this.chooser.acceptDirectoriesOnly || !icon.data.isDirectory()) {
            if (icon.isSelected()) {
                this.chooser.selectedFiles.add(icon.data);
            } else {
                this.chooser.selectedFiles.remove(icon.data);
            }
        } else {
            this.chooser.selectedFiles.clear();
        }
        int size = this.chooser.selectedFiles.size();
        if (size == 1) {
            text = ((Data) this.chooser.selectedFiles.get(0)).getName();
        } else {
            // More than one name, or none, gives a quoted list: two files a and b give "a", "b",
            // and an empty list gives an empty string. A single name is shown unquoted.
            String joined = "";
            for (int i = 0; i < size; i++) {
                text = joined + "\"" + ((Data) this.chooser.selectedFiles.get(i)).getName() + "\"";
                if (i + 1 < size) {
                    text = text + ", ";
                }
                joined = text;
            }
            text = joined;
        }
        this.chooser.pathInput.post(new IconSelectionTextUpdater(this, text));
    }
}
