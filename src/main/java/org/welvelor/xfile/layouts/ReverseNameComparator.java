/*
 * Orders entries by MIME type in descending string order, so text/plain comes before image/png; a
 * null type throws NullPointerException.
 */
package org.welvelor.xfile.layouts;

import java.util.Comparator;

import org.welvelor.xfile.box.Data;

final class ReverseNameComparator implements Comparator {

    @Override
    public final int compare(Object obj, Object obj2) {
        String str  = ((Data)obj2).getMimeType();
        return str.compareTo(((Data)obj).getMimeType());
    }
}
