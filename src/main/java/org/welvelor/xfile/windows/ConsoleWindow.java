/*
 * Runs a shell console in a window. Each command from runCommand runs on its own
 * ConsoleCommandThread, output builds up in one shared string that is shown on the UI thread, and
 * typed lines are handed over through polled flags. print and println take turns through the
 * writing flag, which stays set until showInputCommandWindow runs after the text is shown.
 * readInput blocks a worker until releaseInput marks the line ready, and release ends that wait
 * and closes the shell. Commands starting with xfile are handled by processCommand itself.
 */
package org.welvelor.xfile.windows;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import org.welvelor.xfile.AppSettings;
import org.welvelor.xfile.R;
import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.XApp;
import org.welvelor.xfile.XFile;
import org.welvelor.xfile.imagecache.Shell;
import org.welvelor.xfile.imagecache.ThemeColors;

public class ConsoleWindow extends Window {

    /**
     * Shell asked for the directory and root state in printPrompt; release closes it and sets it
     * to null.
     */
    Shell shell;
    int sequence;

    /**
     * Volatile because threads poll these flags in loops while other threads change them.
     */
    volatile boolean writing;
    boolean readingLine;
    volatile boolean readlnReady;
    boolean ready;
    volatile boolean released;

    String output;
    String input;

    TextView outputView;
    EditText inputField;
    ScrollView scrollView;

    Typeface typeface;

    @SuppressWarnings("UnusedDeclaration")
    ArrayList<String> history;

    boolean echo;
    boolean busy;

    @SuppressWarnings("UnusedDeclaration")
    public ConsoleWindow(Context context) {
        super(context, WindowOptions.NO_OPTIONS);
        initConsole();
    }

    @SuppressWarnings("UnusedDeclaration")
    public ConsoleWindow(Context context, String cmd) {
        super(context, WindowOptions.NO_OPTIONS);
        initConsole();
        runCommand(cmd);
    }

    /**
     * The console comes back with a new shell: output and flags belonged to the old one.
     */
    public ConsoleWindow(Context context, Bundle info) {
        this(context);
        readState(info);
    }

    /**
     * Every key event goes to the input field, which also takes focus; returning true means the
     * window consumes the key itself.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        inputField.dispatchKeyEvent(event);
        inputField.requestFocus();
        return true;
    }

    private void initConsole() {
        Workspace.runOnUiThread(new ConsoleInitRunnable(this), true);
    }

    /**
     * Clears the read and write flags, the sequence counter and the input; output and the shell
     * are left as they are.
     */
    final void initState() {
        this.writing = false;
        this.readingLine = false;
        this.readlnReady = false;
        this.ready = false;
        this.sequence = 0;
        this.input = "";
    }

    final void initTheme() {
        setWindowIcon(R.drawable.icon_console);
    }

    @SuppressWarnings("UnusedDeclaration")
    @Override
    public final Bundle saveState() {
        Bundle b = super.saveState();
        b.putString("cmds", this.output);
        b.putString("input", this.input);
        b.putBoolean("echo", this.echo);
        b.putBoolean("isWriting", this.writing);
        b.putBoolean("readln", this.readingLine);
        b.putBoolean("readln_ready", this.readlnReady);
        b.putBoolean("ready", this.ready);
        return b;
    }

    @Override
    public final void onActive() {
        // When active, output uses the fixed color -1 and input the theme color; onInactive sets
        // both to holoLight.
        this.outputView.setTextColor(-1);
        this.inputField.setTextColor(ThemeColors.primaryColor);
        this.outputView.requestFocus();
    }

    @Override
    public final void onInactive() {
        int c = resources.getColor(R.color.holoLight);
        this.outputView.setTextColor(c);
        this.inputField.setTextColor(c);
    }

    @SuppressWarnings("WeakerAccess")
    public final void runCommand(String cmd) {
        // Null or empty commands are ignored; any other starts its own thread, so the caller never
        // waits for the command.
        if(cmd == null || cmd.equals("")) return;

        new ConsoleCommandThread(this, cmd).start();
    }

    @SuppressWarnings("WeakerAccess")
    public final synchronized void print(String str) {
        // Waits in 50 ms steps while an earlier chunk is still being shown; the method is
        // synchronized, so other writers queue on the lock meanwhile.
        while(this.writing) {
            try {
                Thread.sleep(50);
            }
            catch(InterruptedException ignored) {
            }
        }
        this.writing = true;
        this.output = this.output.concat(str);
        // keep only the last 8192 characters of output
        if(this.output.length() > 8192) {
            // With 8000 characters kept and 500 appended, 8500 exceeds the limit, and
            // substring(308) drops the oldest 308.
            this.output = this.output.substring(this.output.length() - 8192);
        }

        Workspace.postToUiThread(new ConsoleTextRefresher(this));

    }

    @SuppressWarnings("WeakerAccess")
    public final synchronized void println(String str) {
        while(this.writing) {
            try {
                Thread.sleep(50);
            }
            catch(InterruptedException ignored) {
            }
        }
        this.writing = true;
        // Appends the line plus a newline with no length cap, then posts a different refresher
        // than print does.
        this.output = this.output.concat((str + "\n"));
        Workspace.postToUiThread(new ConsoleTextRefresherAlt(this));
    }

    void scrollToBottom() {
        // Skipped until the output view has a layout, since there is nothing to scroll before
        // that.
        if(this.outputView != null && this.outputView.getLayout() != null) {
            this.scrollView.post(new ConsoleScroller(this));
        }
    }

    // Run on the UI thread once the posted output is shown: lets the next print or println write.
    final void showInputCommandWindow() {
        this.writing = false;
    }

    @SuppressWarnings("WeakerAccess")
    public final void printPrompt() {
        // Nothing is printed once the console has been released.
        if(this.released) return;
        String pwd;
        try {
            // Asks the shell for the current directory and strips newlines, so /sdcard\n gives a
            // prompt of /sdcard $ , or /sdcard # when the shell is rooted.
            pwd = this.shell.execute("pwd").getOutput().replaceAll("\\n", "");
        }
        catch(Exception e) {
            // A failed pwd still yields a prompt, with the exception's simple class name in place
            // of the directory.
            pwd = "[Error:" + e.getClass().getSimpleName() + "]";
        }
        this.print(pwd + " " + (this.shell.isRooted() ? "#" : "$") + " ");
    }

    // blocks until a line of input has been entered
    @SuppressWarnings("WeakerAccess")
    private String readInput() {
        this.readingLine = true;
        // Cleared first, so a release that came before this call does not count as this line.
        this.readlnReady = false;
        while(!this.readlnReady) {
            // release ends the wait with an empty line, so a blocked command thread can finish.
            if(this.released) {
                this.readingLine = false;
                return "";
            }
            try {
                Thread.sleep(100);
            }
            catch(Exception ignored) {
            }
        }
        // The line is copied and echoed with println, so it appears in the output after the
        // prompt.
        String result = new String(this.input);
        this.readingLine = false;
        this.println(result);
        return result;
    }

    // Hands the typed line to a pending readInput.
    final void releaseInput() {
        this.readlnReady = true;
    }

    final boolean processCommand(String cmd) {
        boolean result = true;
        // The whole command is lowercased with the default locale, so XFile Debug TRUE becomes
        // xfile debug true.
        String tmpCmd = cmd.toLowerCase(Locale.getDefault());
        if(tmpCmd.startsWith("xfile")) {
            // Splits on single spaces, so two spaces in a row leave an empty params[1], which
            // falls through to Command not recognized.
            String[] params = tmpCmd.split(" ");
            String param;
            if(params.length > 1) {
                param = params[1];
                if(param.equals("debug")) {
                    if(params.length > 2) {
                        try {
                            // Boolean.valueOf gives true only for the word true, so any other word
                            // turns debug off; the value is also stored through AppSettings.
                            XFile.debug = Boolean.valueOf(params[2]);
                            AppSettings.getInstance(this.getContext()).setDebugMode(XFile.debug);
                            this.println("Preference: debug='" + XFile.debug + "'");
                        }
                        catch(Exception e) {
                            this.println("An error occurred: " + e.getClass().getName());
                        }
                    }
                    else {
                        this.println("You have to specify switch parameter (true|false).");
                    }
                }
                else if(param.equals("help")) {
                    this.println("XFile - Help:");
                    this.println("debug - sets DEBUG flag in XFile.");
                    this.println("help - displays this help instructions.");
                }
                else if(param.equals("reset")) {
                    this.println("Are you sure you want to clear preferences (y|n)?");
                    // readInput blocks this thread until a line arrives; the answer is not
                    // lowercased, so only an exact y clears, while Y, yes or the empty line after
                    // release cancel.
                    String answer = this.readInput();
                    if(answer.equals("y")) {
                        this.println("Clearing preferences...");
                        // The in-memory preferences are dropped before the stored settings are
                        // cleared.
                        this.getApp().preferences = null;
                        //noinspection ConstantConditions
                        AppSettings.getInstance(this.getContext()).clearAll();
                        this.println("Prefrences cleared.");
                    }
                    else {
                        this.println("Operation cancelled.");
                    }
                }
                else if(param.equals("exit")) {
                    this.closeAsync();
                }
                else if(param.equals("restart")) {
                    XApp.restart();
                }
                else if(param.equals("logs")) {
                    this.println("XFile Logs:");
                    this.println(getApp().logBuffer.toString());
                }
                else {
                    this.println("Command not recognized.");
                    this.println("Type help to discover possible commands.");
                }
            }
            else {
                this.println("You have to specify command parameter(s).");
                this.println("Type help to discover possible commands.");
            }
        }
        else {
            // Commands not starting with xfile return false and are left to the caller.
            result = false;
        }
        return result;
    }

    @Override
    public final void release() {
        // released is set before the shell closes, so readInput and printPrompt stop waiting or
        // printing.
        this.released = true;
        if(this.shell != null) {
            this.shell.close();
            this.shell = null;
        }
    }
}
