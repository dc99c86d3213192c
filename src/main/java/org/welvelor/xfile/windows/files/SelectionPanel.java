/*
 * Drives the floating selection panel shown while items are selected. The constructor wires each
 * action button to a listener that reads the selection back through the window field, and makes a
 * long press on the floating button start a drag. updateSelection works out, on the calling
 * thread, which actions fit the current location and selection size. It then posts a
 * SelectionUpdater that applies them to the views.
 */
package org.welvelor.xfile.windows.files;

import android.view.ViewGroup;
import android.widget.ImageButton;

import com.faizmalkani.floatingactionbutton.FloatingActionButton;

import org.welvelor.xfile.R;
import org.welvelor.xfile.box.ArchiveData;
import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.box.LocalFile;
import org.welvelor.xfile.box.ReferenceFile;
import org.welvelor.xfile.layouts.FabToggleController;

final class SelectionPanel extends FabToggleController {
    final FileWindow window;
    ImageButton copyButton;
    ImageButton cutButton;
    ImageButton renameButton;
    ImageButton deleteButton;
    ImageButton compressButton;
    ImageButton decompressButton;
    ImageButton shareButton;
    ImageButton openButton;

    public SelectionPanel(FileWindow fileWindow, ViewGroup viewGroup, FloatingActionButton floatingActionButton) {
        super(fileWindow.getContext(), viewGroup, floatingActionButton);
        this.window = fileWindow;
        findButton(R.id.deselect_all, new DeselectAllClickListener(this));
        findButton(R.id.select_all, new SelectionSelectAllClickListener(this));
        this.copyButton = findButton(R.id.copy, new CopyClickListener(this));
        this.cutButton = findButton(R.id.cut, new CutClickListener(this));
        this.renameButton = findButton(R.id.rename, new RenameClickListener(this));
        this.deleteButton = findButton(R.id.delete, new DeleteClickListener(this));
        findButton(R.id.properties, new SelectionPropertiesClickListener(this));
        this.compressButton = findButton(R.id.compress, new CompressClickListener(this));
        this.decompressButton = findButton(R.id.decompress, new ArchiveCompressClickListener(this));
        this.shareButton = findButton(R.id.share, new ShareClickListener(this));
        this.openButton = findButton(R.id.open, new OpenClickListener(this));
        getFab().setOnLongClickListener(new SelectionLongClickListener(this));
    }

    /**
     * selectedCount is shown on the floating button and decides single-item actions. Location
     * facts are read now and passed as booleans, so the posted runnable needs no file view calls.
     */
    public final void updateSelection(int selectedCount) {
        boolean singleSelection = selectedCount == 1;
        boolean isLocal = this.window.fileView.getCurrentLocation() instanceof LocalFile;
        Data location = this.window.fileView.getLocation();
        boolean notReference = !(location instanceof ReferenceFile);
        // Rename and delete need a writable location that is not a ReferenceFile; this uses
        // getLocation, while the local and archive checks use getCurrentLocation.
        boolean writable = location.isWritable() && !(location instanceof ReferenceFile);
        boolean isArchive = this.window.fileView.getCurrentLocation() instanceof ArchiveData;
        getContainer().post(new SelectionUpdater(this, selectedCount, isLocal, singleSelection, isArchive, notReference, writable));
    }
}
