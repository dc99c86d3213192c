/*
 * Applies the action visibility that SelectionPanel.updateSelection computed, on the UI thread,
 * and shows the selection count on the floating button.
 */
package org.welvelor.xfile.windows.files;

import android.widget.ImageButton;

final class SelectionUpdater implements Runnable {
    final SelectionPanel panel;
    final int count;
    final boolean isLocal;
    final boolean singleSelection;
    final boolean isArchive;
    final boolean notReference;
    final boolean writable;

    SelectionUpdater(SelectionPanel selectionPanel, int count, boolean isLocal, boolean singleSelection, boolean isArchive, boolean notReference, boolean writable) {
        this.panel = selectionPanel;
        this.count = count;
        this.isLocal = isLocal;
        this.singleSelection = singleSelection;
        this.isArchive = isArchive;
        this.notReference = notReference;
        this.writable = writable;
    }

    @Override
    public final void run() {
        // As an example, three items selected in a writable local folder show the count 3,
        // compress, copy, cut, rename and delete, and hide share, open and decompress. Decompress
        // shows only inside an archive.
        int openVisibility = 0;
        this.panel.getFab().setText(String.valueOf(this.count));
        this.panel.shareButton.setVisibility(this.isLocal && this.singleSelection ? 0 : 8);
        this.panel.compressButton.setVisibility(this.isLocal ? 0 : 8);
        this.panel.decompressButton.setVisibility(this.isArchive ? 0 : 8);
        this.panel.copyButton.setVisibility(this.notReference ? 0 : 8);
        this.panel.cutButton.setVisibility(this.notReference ? 0 : 8);
        this.panel.renameButton.setVisibility(this.writable ? 0 : 8);
        this.panel.deleteButton.setVisibility(this.writable ? 0 : 8);
        ImageButton openButton = this.panel.openButton;
        // Open needs a local location and exactly one selected item, the same rule as share.
        if (!this.isLocal || !this.singleSelection) {
            openVisibility = 8;
        }
        openButton.setVisibility(openVisibility);
    }
}
