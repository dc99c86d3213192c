/*
 * Writes the chooser's path text on the UI thread. settingPathText is true only while setText
 * runs, so anything that reacts to the change at once sees the flag set.
 */
package org.welvelor.xfile.windows.files;

final class IconSelectionTextUpdater implements Runnable {
    final IconSelectionListener listener;
    final String text;

    IconSelectionTextUpdater(IconSelectionListener iconSelectionListener, String text) {
        this.listener = iconSelectionListener;
        this.text = text;
    }

    @Override
    public final void run() {
        this.listener.chooser.settingPathText = true;
        this.listener.chooser.pathInput.setText(this.text);
        this.listener.chooser.settingPathText = false;
    }
}
