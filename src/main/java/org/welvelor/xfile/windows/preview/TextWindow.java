/*
 * A text editor window that holds either a given string or a file's contents, with New, Open,
 * Save, Save As and Close in its menu, and the matching file actions plus cut, copy and paste.
 * openFile resets the file state and hands the file to a FileLoaderThread. A non-null fileAccess
 * means only the first page of the file is held: readFirstPage reads that page through an LRU
 * cache, and save refuses to write it. New, open and close go through confirmUnsaved, which runs
 * the action at once or first asks Yes/No/Cancel. The saved flag and the title's trailing "*" are
 * always updated together by setMinimizedState. The package's runnables and callbacks reach
 * private members through the static helpers.
 */
package org.welvelor.xfile.windows.preview;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.util.LruCache;
import android.widget.EditText;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.StringReader;

import org.welvelor.xfile.FileAction;
import org.welvelor.xfile.R;
import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.XFile;
import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.layouts.DropdownMenu;
import org.welvelor.xfile.windows.MessageType;
import org.welvelor.xfile.windows.MessageWindow;
import org.welvelor.xfile.windows.Window;
import org.welvelor.xfile.windows.WindowOptions;
import org.welvelor.xfile.windows.files.FileChooserType;
import org.welvelor.xfile.windows.files.FileChooserWindow;

public class TextWindow extends Window {

    /**
     * openFile and clearFile set this to null. While it is non-null, save shows the too-big
     * message and readFirstPage reads from it.
     */
    RandomAccessFile fileAccess;
    Data file;
    EditText editor;
    /**
     * Read by confirmUnsaved. An unmodified editor is never prompted about.
     */
    boolean modified;
    boolean selectionPending;

    /**
     * Run through confirmUnsaved: newAction from newFile, closeAction from closeAsync.
     */
    private final Runnable newAction = new TextClearRunnable(this);
    private final Runnable closeAction = new TextRefreshRunnable(this);
    /**
     * Only setMinimizedState writes this. A true value lets confirmUnsaved run its action without
     * asking.
     */
    private boolean saved;
    /**
     * Holds pages by integer key. Only page 0 is used here.
     */
    private LruCache cache;

    /**
     * Package-private so confirmOpen can pass it to confirmUnsaved.
     */
    final Runnable openAction = new TextLoadRunnable(this);

    static void loadFile(TextWindow window, Data file) {
        window.openFile(file);
    }

    /**
     * Saves the text, into the given file if one is given.
     */
    static void saveTo(TextWindow window, Data file) {
        // A given file becomes the save target, and stays the window's file only once written.
        // With neither a given file nor a current file, save opens Save As instead.
        Data kept = window.file;
        if (file != null) {
            window.file = file;
        }
        if (!window.save()) {
            window.file = kept;
        }
    }

    static void setSaved(TextWindow window, boolean saved) {
        // This updates both the saved flag and the title's "*" marker.
        window.setMinimizedState(saved);
    }

    /**
     * This always returns null, after dropping both the file and its open handle.
     */
    static Data clearFile(TextWindow window) {
        window.file = null;
        window.fileAccess = null;
        return null;
    }

    /**
     * The chooser opens in OPEN mode with TextOpenFileFilter, and the callback receives the
     * chooser so it can read the chosen file.
     */
    static void showOpenChooser(TextWindow window) {
        FileChooserWindow chooser = new FileChooserWindow(window.getContext());
        chooser.setFileFilter(new TextOpenFileFilter(window));
        chooser.setType(FileChooserType.OPEN);
        window.openWindowWithCallback(chooser, new TextFileOpenedCallback(window, chooser));
    }

    /**
     * Opening another file first asks about unsaved changes, if there are any.
     */
    static void confirmOpen(TextWindow window) {
        window.confirmUnsaved(window.openAction);
    }

    /**
     * This closes without the unsaved-changes prompt that closeAsync adds.
     */
    static void forceClose(TextWindow window) {
        window.closeWithoutPrompt();
    }

    /**
     * Creates a new text window and opens the given text.
     *
     * @param context a valid {@link Context} for the window.
     * @param text    an arbitrary string literal.
     */
    public TextWindow(Context context, String text) {
        super(context, WindowOptions.ALL);
        // init runs before the text is set. It creates the page cache and runs TextWindowSetup on
        // the UI thread.
        init();

        // Load the contents into the TextBox.
        editor.setText(text);
    }

    /**
     * Creates a new text window and opens the given file.
     *
     * @param context a valid {@link Context} for the window.
     * @param file    a valid file.
     */
    public TextWindow(Context context, Data file) {
        super(context, WindowOptions.ALL);
        init();
        // The file is loaded on a background thread, so the editor is not filled when the
        // constructor returns.
        openFile(file);
    }

    /**
     * A saved file is read again rather than taking the saved text: a file too big for the
     * editor was saved as its first page only.
     */
    public TextWindow(Context context, Bundle info) {
        this(context, info.getString("text"));
        readState(info);
        // Without a "data" bundle, the restored text stays as an untitled document.
        if (info.getBundle("data") != null) {
            openFile(Data.fromPath(info.getBundle("data").getString("path")));
        }
    }

    @Override
    public final Bundle saveState() {
        Bundle state = super.saveState();
        // The whole editor text is stored. When a file is also stored, the constructor re-reads
        // the file instead.
        state.putString("text", editor.getText().toString());
        if (file != null) {
            state.putBundle("data", file.toBundle());
        }
        return state;
    }

    private void init() {
        cache = new TextPageCache(this);
        Workspace.runOnUiThread(new TextWindowSetup(this), true);
    }

    private void openFile(Data file) {
        // The loading runnable is posted first. file and fileAccess are then reset before the
        // loader thread starts, so the thread only ever sees the new file.
        Workspace.postToUiThread(new LoadingTextRunnable(this));
        this.file = file;
        fileAccess = null;
        new FileLoaderThread(this, file).start();
    }

    final String readFirstPage() {
        // Load the first page from the file, being aware of the cache
        String result = null;
        // Without an open handle this returns null. On a cache miss it reads up to 1024 bytes from
        // offset 0 and caches the decoded string, so later calls skip the disk.
        if (fileAccess != null) {
            result = (String) cache.get(0);
            if (result == null) {
                try {
                    byte[] buffer = new byte[1024];
                    fileAccess.seek(0);
                    fileAccess.read(buffer, 0, buffer.length);
                    result = new String(buffer);
                    cache.put(0, result);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }


    /**
     * Saves the editor text. Lines are joined with "\r\n" and no trailing line break is written,
     * so "a\nb\n" is saved as "a\r\nb". Without a file this opens Save As instead; while only
     * the first page of a file too big for the editor is held, nothing is written. True when
     * the text was written.
     */
    final boolean save() {
        // The too-big check comes first, so a file held only as its first page is never
        // overwritten, even though file is set.
        if (fileAccess != null) {
            showFileTooBig();
        } else if (file == null) {
            saveAs();
        } else {
            BufferedWriter writer = null;
            try {
                // FileWriter truncates the target and writes with the platform default charset.
                writer = new BufferedWriter(new FileWriter(file.getFile()));
                BufferedReader source = new BufferedReader(new StringReader(editor.getText().toString()));
                String line = source.readLine();
                if (line != null) {
                    writer.write(line);
                }
                while ((line = source.readLine()) != null) {
                    writer.write("\r\n");
                    writer.write(line);
                }
                writer.close();
                source.close();
                // After a successful write the title loses its "*", and the app is told the file
                // changed.
                setMinimizedState(true);
                getApp().dispatchEvent(file);
                return true;
            } catch (Exception e) {
                // A failure shows a message and returns false, so saveTo restores the previous
                // file. The finally block closes the writer again, and closing a closed writer has
                // no effect.
                XFile.showMessage("The file was not saved due to an error.");
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return false;
    }

    private void confirmUnsaved(Runnable action) {
        // With unsaved changes, the question names the file, or uses the no-name text for an
        // untitled document. TextActionCallback receives the action to run after the answer.
        if (saved || !modified) {
            action.run();
        } else {
            openWindowWithCallback(new MessageWindow(getContext(),
                            resources.getString(R.string.save_changes_title),
                            file != null ? resources.getString(R.string.save_changes_msg, file.getName())
                                    : resources.getString(R.string.save_changes_msg_noname),
                            MessageType.YES_NO_CANCEL),
                    new TextActionCallback(this, action));
        }
    }

    final void newFile() {
        confirmUnsaved(newAction);
    }

    final void saveAs() {
        // The chooser opens in SAVE mode with TextFileFilter. The chosen file arrives through
        // TextFileChosenCallback.
        FileChooserWindow chooser = new FileChooserWindow(getContext());
        chooser.setFileFilter(new TextFileFilter(this));
        chooser.setType(FileChooserType.SAVE);
        openWindowWithCallback(chooser, new TextFileChosenCallback(this, chooser));
    }

    @Override
    public final void showMenu() {
        DropdownMenu menu = DropdownMenu.create(getContext());
        menu.addItem(0, R.string._new, true,
                new TextNewClickListener(this));
        menu.addItem(0, R.string.open, true,
                new TextOpenClickListener(this));
        menu.addItem(0, R.string.save, true,
                new TextSaveClickListener(this));
        menu.addItem(0, R.string.save_as, true,
                new TextSaveAsClickListener(this));
        menu.addItem(0, R.string.close, true,
                new TextCloseClickListener(this));
        // The menu opens at the window's left edge on screen, just below the title bar.
        int[] pos = new int[2];
        this.getLocationOnScreen(pos);
        menu.showAtPosition(pos[0], pos[1] + titleBar.getHeight());
    }

    @Override
    protected final boolean handleAction(FileAction action) {
        boolean handled = true;
        switch (action) {
            case NEW:
                newFile();
                break;
            case SAVE:
                save();
                break;
            case SAVE_AS:
                saveAs();
                break;
            case CUT: {
                // The same ordered range is copied and then removed. For example, a selection
                // running from 7 back to 3 copies and deletes characters 3 to 6.
                int selStart = editor.getSelectionStart(), selEnd = editor.getSelectionEnd();
                // As in PASTE: a backward selection is ordered, and no selection (-1) becomes 0.
                int from = Math.max(0, Math.min(selStart, selEnd)), to = Math.max(0, Math.max(selStart, selEnd));
                String text = editor.getText().toString();
                Workspace.copyToClipboard(text.substring(from, to));
                editor.getText().replace(from, to, "");
                break;
            }
            case COPY: {
                int selStart = editor.getSelectionStart(), selEnd = editor.getSelectionEnd();
                // This uses the same range rule as CUT, but the text is left in place.
                int from = Math.max(0, Math.min(selStart, selEnd)), to = Math.max(0, Math.max(selStart, selEnd));
                String text = editor.getText().toString();
                Workspace.copyToClipboard(text.substring(from, to));
                break;
            }
            case PASTE: {
                String clip = null;
                // From Honeycomb on, only a plain-text primary clip is pasted: its first item's
                // text, or else that item's URI as a string. Older versions read the text
                // clipboard.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    ClipboardManager clipboard = (ClipboardManager) XFile.getAppContext()
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    if (clipboard.hasPrimaryClip() &&
                            clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                        ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
                        CharSequence text = item.getText();
                        if (text != null) {
                            clip = text.toString();
                        } else {
                            Uri uri = item.getUri();
                            if (uri != null) {
                                clip = uri.toString();
                            }
                        }
                    }
                } else {
                    android.text.ClipboardManager clipboard = (android.text.ClipboardManager) XFile.getAppContext()
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    if (clipboard.getText() != null) {
                        clip = clipboard.getText().toString();
                    }
                }
                // The clip replaces the selection, or is inserted at the cursor when start equals
                // end. Negative positions become 0, so with no cursor the clip goes to the start.
                if (clip != null) {
                    int start = editor.getSelectionStart(), end = editor.getSelectionEnd();
                    if (start < 0) {
                        start = 0;
                    }
                    if (end < 0) {
                        end = 0;
                    }
                    editor.getText().replace(Math.min(start, end), Math.max(start, end), clip);
                }
                break;
            }
            default:
                handled = false;
                break;
        }
        return handled;
    }

    @Override
    public final void closeAsync() {
        // Closing asks about unsaved changes first. closeAction then runs after the answer.
        confirmUnsaved(closeAction);
    }

    private void setMinimizedState(boolean saved) {
        // Saves and restores both come through here, so the flag and the title's "*" change
        // together.
        this.saved = saved;
        String title = file != null ? file.getName() : resources.getString(R.string.untitled);
        // The title is "<preview> - <name or untitled>", with "*" appended while there are unsaved
        // changes. Saves also run on WindowOpenThread, so the title view is set on the UI thread.
        final String windowTitle = resources.getString(R.string.preview) + " - " + title +
                (saved ? "" : "*");
        Workspace.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                setWindowTitle(windowTitle);
            }
        }, true);
    }

    private void closeWithoutPrompt() {
        // super.closeAsync skips this class's override and so closes without the prompt.
        super.closeAsync();
    }
}
