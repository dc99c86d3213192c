/*
 * Exception with a fixed message, used when superuser privileges are refused.
 */
package org.welvelor.xfile.imagecache;

public final class NoSuperuserException extends Exception {

    public NoSuperuserException() {
        super("NoSuperuserException - XFile was not allowed to use superuser privileges.");
    }

}
