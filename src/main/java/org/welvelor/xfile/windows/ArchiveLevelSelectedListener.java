package org.welvelor.xfile.windows;

import android.view.View;
import android.widget.AdapterView;

/**
 * Called when an archive type is selected; adjusts the compression level range to it.
 */
final class ArchiveLevelSelectedListener implements AdapterView.OnItemSelectedListener {

    final ArchiveCompressWindow window;

    ArchiveLevelSelectedListener(ArchiveCompressWindow window) {
        this.window = window;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The spinner position is used as an index into archiveTypes, so their orders must match.
        window.archiveType = position;
        window.compressionBar.setMax(window.archiveTypes[window.archiveType].maxLevel);
    }

    /**
     * With nothing selected, the previous type and level range stay.
     */
    @Override
    public final void onNothingSelected(AdapterView<?> p) {
        // Do nothing.
    }
}
