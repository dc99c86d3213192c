/*
 * Keeps characters listed in Data.INVALID_CHARS out of a text field.
 */
package org.welvelor.xfile.windows.files;

import android.text.InputFilter;
import android.text.Spanned;

import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.imagecache.StringMatchers;

final class FilenameInputFilter implements InputFilter {
    /** Вид окна */
    final FileWindow win;

    FilenameInputFilter(final FileWindow window) {
        this.win = window;
    }

    @Override
    public final CharSequence filter(final CharSequence source, final int start, final int end, final Spanned dest, final int dstart, final int dend) {
        // don't allow invalid characters
        for(int indexFrom = start; indexFrom < end; indexFrom++) {
        // Returning "" drops the whole inserted text when it holds any invalid character, so a
        // paste with one bad character inserts nothing. Returning null keeps the edit as typed.
        if(StringMatchers.containsAny(source.toString(), Data.INVALID_CHARS)) return "";
        }
        return null;
    }
}
