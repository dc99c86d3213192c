/*
 * Exception with a fixed message, used when access to data is denied without superuser.
 */
package org.welvelor.xfile.imagecache;

public final class PermissionDeniedException extends Exception {

    public PermissionDeniedException() {
        super("PermissionDeniedException - XFile was not allowed to access the data. Try to run with SU.");
    }

}
