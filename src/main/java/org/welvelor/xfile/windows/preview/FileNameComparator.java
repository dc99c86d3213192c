/*
 * Orders Data entries by name without regard to case, using the default locale; VideoWindowSetup
 * sorts a folder's videos with it for previous and next.
 */
package org.welvelor.xfile.windows.preview;

import java.util.Comparator;
import java.util.Locale;

import org.welvelor.xfile.box.Data;

final class FileNameComparator implements Comparator {

    final VideoWindowSetup setup;

    FileNameComparator(VideoWindowSetup setup) {
        this.setup = setup;
    }

    @Override
    public final int compare(Object one, Object two) {
        Data d1 = (Data) one;
        Data d2 = (Data) two;


        // Both names are lowercased first, so "B.mp4" sorts after "a.mp4".
        return d1.getName().toLowerCase(Locale.getDefault()).compareTo(d2.getName().toLowerCase(Locale.getDefault()));
    }
}
