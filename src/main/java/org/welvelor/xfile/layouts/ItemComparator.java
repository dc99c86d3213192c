package org.welvelor.xfile.layouts;

import java.util.Comparator;
import java.util.Locale;

import org.welvelor.xfile.box.Data;

/**
 * Ascending order of Data by name (case-insensitive), modification date or size; FileView
 * reverses it for the descending sort orders.
 */
final class ItemComparator implements Comparator {
    static final int NAME = 0;
    static final int DATE = 1;
    static final int SIZE = 2;

    final int key;

    ItemComparator(int key) {
        this.key = key;
    }

    @Override
    public final int compare(Object obj, Object obj1) {
        Data one = (Data) obj;
        Data two = (Data) obj1;
        switch (key) {
            case DATE:
                // getCreated is the modification date.
                return Long.compare(one.getCreated(), two.getCreated());
            case SIZE:
                return Long.compare(one.getSize(), two.getSize());
            default:
                return one.getName().toLowerCase(Locale.getDefault()).compareTo(two.getName().toLowerCase(Locale.getDefault()));
        }
    }
}
