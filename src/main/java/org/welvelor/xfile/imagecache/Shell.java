/*
 * Keeps one long-lived su or sh process and runs commands through it. Each command is written to
 * the process's stdin, followed by echoes of a marker string to stdout and to stderr. Both streams
 * are then read up to that marker to split out this command's text. The process starts lazily
 * inside execute, through openDefault. close destroys it, so the next command starts a new one.
 * All state changes happen under the Shell's monitor.
 */
package org.welvelor.xfile.imagecache;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import org.welvelor.xfile.AppSettings;
import org.welvelor.xfile.XFile;

public final class Shell {

    private Process process;
    private boolean rooted;

    public synchronized Shell openDefault() {
        // Uses su if RootUtils.suChecking is set or the superuser setting is on; otherwise it uses
        // sh.
        return open(RootUtils.suChecking ||
                AppSettings.getInstance(XFile.getContext()).getSuperuserAccess());
    }

    public Shell open(boolean rooted) {

        synchronized (this) {
            // Starts a process only when none is running. Once sh is open, open(true) does not
            // switch to su until close has run.
            if (this.process == null) {
                try {
                    if (rooted) {
                        process = new ProcessBuilder("su").start();
                    } else {
                        process = new ProcessBuilder("sh").start();
                    }
                    this.rooted = rooted;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        return this;
    }

    public synchronized CommandResult run(String command) throws IOException {
        synchronized (this) {
            return execute(command);
        }
    }

    public CommandResult execute(String command) throws IOException {
        synchronized (this) {
            // Opens the process on first use or after a close.
            openDefault();
            if (process == null) {
                throw new IOException("Shell process could not be started");
            }

            synchronized (this) {
                String output = "";
                String error = "";

                int read;
                byte[] buffer = new byte[512];
                // echoed to both streams after the command to mark the end of its output
                final String endString = "__/1X3kjfA1l000!";

                InputStream stdin = process.getInputStream();
                InputStream stderr = process.getErrorStream();

                DataOutputStream stdout = new DataOutputStream(process.getOutputStream());
                try {
                    // Write failures are only printed. The reads below then block until the marker
                    // arrives or the stream ends.
                    stdout.writeBytes(command + "\n");
                    stdout.flush();
                    XFile.log("Shell: " + command);

                    stdout.writeBytes("echo '" + endString + "'\n");
                    stdout.flush();

                    stdout.writeBytes("echo '" + endString + "' >&2\n");
                    stdout.flush();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // Stdout is read before stderr. It stops at the first chunk holding the marker and
                // drops anything after the marker in that chunk. Each chunk is decoded on its own
                // with the default charset.
                while ((read = stdin.read(buffer)) != -1) {
                    output += new String(buffer, 0, read);
                    int index;
                    if ((index = output.indexOf(endString)) != -1) {
                        output = output.substring(0, index);
                        break;
                    }
                }

                while ((read = stderr.read(buffer)) != -1) {
                    error += new String(buffer, 0, read);
                    int index;
                    if ((index = error.indexOf(endString)) != -1) {
                        error = error.substring(0, index);
                        break;
                    }
                }

                // Lowercasing lets ShellError's lowercase patterns match; for example "Permission
                // denied" matches "permission denied".
                error = error.toLowerCase(Locale.getDefault());

                if (error.length() != 0) {
                    XFile.log("Shell -> Errors: " + error);
                }

                // Typing "su" into a running shell raises the session to root, so the flag
                // follows.
                if (command.equals("su")) {
                    rooted = true;
                }

                // The output is set first, then setError classifies the stderr text.
                return new CommandResult().setOutput(output).setError(error);
            }
        }
    }

    public synchronized Shell close() {
        synchronized (this) {
            if (process != null) {
                try {
                    // The streams are closed before destroy so the process's pipes are released.
                    // Clearing process lets execute start a new one.
                    process.getOutputStream().close();
                    process.getInputStream().close();
                    process.getErrorStream().close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                process.destroy();

                process = null;
            }
        }

        return this;
    }

    public final boolean isRooted() {
        return rooted;
    }

}
