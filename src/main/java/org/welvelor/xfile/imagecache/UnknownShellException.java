/*
 * Exception with a fixed message, used for shell errors that match no known case.
 */
package org.welvelor.xfile.imagecache;

public final class UnknownShellException extends Exception {

    public UnknownShellException() {
        super("UnknownException - XFile encountered an error while executing shell command.");
    }

}
