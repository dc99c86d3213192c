/*
 * Mutable record of a free grid region, holding its origin and span. Instances are kept in a
 * shared, lock-guarded free list linked through nextInPool. obtain takes a pooled instance or
 * creates a new one; recycle pushes the instance back while fewer than 100 are pooled.
 */
package org.welvelor.xfile.layouts.desktop;

final class VacantCell {
    
    private static final Object sPoolLock = new Object();
    private static VacantCell sPool;
    private static int sPoolSize = 0;

    int x;
    int y;
    int spanX;
    int spanY;

    private VacantCell nextInPool;

    static VacantCell obtain() {
        synchronized (sPoolLock) {
            final VacantCell cell;
            
            // A pooled instance keeps its old x, y and span values, so callers must set every
            // field after obtain.
            if (sPool == null) {
                cell = new VacantCell();
            } else {
                cell = sPool;
                sPool = sPool.nextInPool;
                sPoolSize--;
            }

            return cell;
        }
    }

    final void recycle() {
        synchronized (sPoolLock) {
            // Once 100 instances are pooled, further recycled instances are not kept and are left
            // for garbage collection.
            if (sPoolSize < 100) {
                sPoolSize++;
                nextInPool = sPool;
                sPool = this;
            }
        }
    }
    
    @Override
    public final String toString() {
        return new StringBuilder("VacantCell")
                .append("[x=").append(x)
                .append(", y=").append(y)
                .append(", spanX=").append(spanX)
                .append(", spanY=").append(spanY)
                .append("]")
                .toString();
    }
}
