/*
 * Holds a shell command's stdout and stderr text together with a status. The status is derived
 * from the stderr text.
 */
package org.welvelor.xfile.imagecache;

public final class CommandResult {

    private String output = "";
    private String error = "";
    /**
     * Before any setter runs, the output and error are empty and the status is NONE.
     */
    private ShellError status = ShellError.NONE;

    public final CommandResult setOutput(String output) {
        this.output = output;
        return this;
    }

    public final CommandResult setError(String error) {
        this.error = error;

        // Classifies the stderr text. A denied superuser request also triggers
        // RootUtils.onSuperuserDenied as a side effect.
        status = ShellError.fromOutput(error);

        switch (status) {
            case NO_SUPERUSER:
                RootUtils.onSuperuserDenied();
                break;
        }

        return this;
    }

    public final String getOutput() {
        return output;
    }

    public final String getError() {
        return error;
    }

    public final ShellError getStatus() {
        return status;
    }

}
