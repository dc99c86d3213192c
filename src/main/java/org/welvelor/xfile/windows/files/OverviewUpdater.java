/*
 * Applies the overview values that FileOverviewPanel.updateOverview computed, as a runnable posted
 * to the panel's container. It sets title, item count, size, location and folder type text, and
 * shows or hides the decompress, paste and new buttons. Hidden views use 8 (View.GONE) and shown
 * ones 0 (View.VISIBLE).
 */
package org.welvelor.xfile.windows.files;

import android.content.res.Resources;
import android.view.View;

import java.util.List;

import org.welvelor.xfile.R;
import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.box.FileKind;
import org.welvelor.xfile.box.ReferenceFile;

final class OverviewUpdater implements Runnable {
    final FileOverviewPanel panel;
    final Resources resources;
    final Data location;
    final List files;
    final long totalSize;
    final String locationName;
    final String folderType;
    final boolean isArchive;

    OverviewUpdater(FileOverviewPanel fileOverviewPanel, Resources resources, Data data, List list, long size, String locationName, String folderType, boolean isArchive) {
        this.panel = fileOverviewPanel;
        this.resources = resources;
        this.location = data;
        this.files = list;
        this.totalSize = size;
        this.locationName = locationName;
        this.folderType = folderType;
        this.isArchive = isArchive;
    }

    @Override
    public final void run() {
        // Starts as hidden and becomes visible only if the check below allows the new button.
        int visibility = 8;
        this.panel.titleText.setText(this.resources.getString(R.string.overview, this.location.getName()));
        this.panel.itemCountText.setText(this.resources.getQuantityString(R.plurals.overview_item, this.files.size(), new Object[]{Integer.valueOf(this.files.size())}));
        // Reference locations show only the reference type; size and location are hidden, and the
        // precomputed size, location name and folder type go unused.
        if (this.location.getType() != FileKind.REFERENCE) {
            this.panel.sizeText.setText(this.resources.getString(R.string.overview_size, new Object[]{Workspace.formatSize(this.totalSize)}));
            this.panel.sizeText.setVisibility(View.VISIBLE);
            this.panel.locationText.setText(this.resources.getString(R.string.overview_location, new Object[]{this.locationName}));
            this.panel.locationText.setVisibility(View.VISIBLE);
            this.panel.itemTypeText.setText(this.folderType);
        } else {
            this.panel.itemTypeText.setText(R.string.type_reference);
            this.panel.locationText.setVisibility(View.GONE);
            this.panel.sizeText.setVisibility(View.GONE);
        }
        this.panel.decompressButton.setVisibility(this.isArchive ? 0 : 8);
        // Paste is offered whenever the clipboard holds anything, read at run time rather than
        // when the overview was computed.
        this.panel.pasteButton.setVisibility(!this.panel.window.getApp().getClipboard().isEmpty() ? 0 : 8);
        FileOverviewPanel fileOverviewPanel = this.panel;
        // A new folder can't be made inside an archive or a ReferenceFile, so the button is shown
        // only elsewhere.
        if (!(this.isArchive || (this.location instanceof ReferenceFile))) {
            visibility = 0;
        }
        fileOverviewPanel.newButton.setVisibility(visibility);
    }
}
