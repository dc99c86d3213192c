/*
 * Comparator that puts directories before files and treats two entries of the same kind as equal,
 * so a stable sort keeps their earlier order.
 */
package org.welvelor.xfile.layouts;

import java.util.Comparator;

import org.welvelor.xfile.box.Data;

final class DirectoriesFirstComparator implements Comparator {

    @Override
    public final int compare(Object obj, Object obj1) {
        boolean flag = ((Data)obj1).isDirectory();
        // Comparing the second flag against the first reverses Boolean order: a directory versus a
        // file gives false.compareTo(true), which is negative.
        return ((Boolean)Boolean.valueOf(flag)).compareTo(Boolean.valueOf(((Data)obj).isDirectory()));
    }
}
