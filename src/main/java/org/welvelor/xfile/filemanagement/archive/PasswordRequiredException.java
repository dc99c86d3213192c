/*
 * Signals that an encrypted zip was not given a password; it keeps the archive concerned.
 */
package org.welvelor.xfile.filemanagement.archive;

final class PasswordRequiredException extends Exception {
    final ZipArchive archive;

    public PasswordRequiredException(ZipArchive ziparchive) {
        super("ZipEncryptedException: Password is not set.");
        archive = ziparchive;
    }
}
