package com.dropbox.client2.exception;

/**
 * Stand-in for the Dropbox SDK's exception: any failure of a Dropbox call (missing path, target
 * taken, session not linked, aborted upload, local I/O error).
 */
public class DropboxException extends Exception {
    public DropboxException(String message) {
        super(message);
    }

    public DropboxException(Throwable cause) {
        super(cause);
    }
}
