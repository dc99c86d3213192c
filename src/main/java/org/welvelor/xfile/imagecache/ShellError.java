/*
 * Classifies a command's lowercased stderr text by substring, checking the constants in
 * declaration order.
 */
package org.welvelor.xfile.imagecache;

import org.welvelor.xfile.XFile;

public enum ShellError {

    PERMISSION_DENIED("permission denied"),
    NO_SUPERUSER("not allowed to su"),
    UNKNOWN(""),
    NONE("");

    private String message;

    private ShellError(String message) {
        this.message = message;
    }

    /**
     * Empty text gives NONE. Otherwise, UNKNOWN's empty message matches any string, so it catches
     * every error that neither earlier pattern matched. For example, "ls: /x: permission denied"
     * gives PERMISSION_DENIED.
     */
    public final static ShellError fromOutput(String error) {
        if (!error.equals("")) {
            XFile.log("SHELLERROR COMPARE: " + error);

            for (ShellError mod : values()) {
                XFile.log("WITH " + mod.message);
                if (error.contains(mod.message)) {
                    XFile.log("RETURN: " + mod);
                    return mod;
                }
            }
            return UNKNOWN;
        } else {
            return NONE;
        }
    }

}
