/*
 * Builds the text window's UI on run: it sets the icon, layout, title and resizability, then looks
 * up the editor and attaches the change watcher and the Enter-key listener to it.
 */
package org.welvelor.xfile.windows.preview;

import android.text.method.ScrollingMovementMethod;
import android.widget.EditText;

import org.welvelor.xfile.R;

final class TextWindowSetup implements Runnable {
    final TextWindow window;

    TextWindowSetup(TextWindow window) {
        this.window = window;
    }

    @Override
    public final void run() {
        window.setWindowIcon(R.drawable.view_as_list);

        window.setWindowContent(R.layout.preview_text);
        window.resizable = true;

        window.setWindowTitle(window.resources.getString(R.string.preview));

        window.setInfoable();

        // The editor is found in contentView, so this step follows setWindowContent.
        window.editor = (EditText) window.contentView.findViewById(R.id.textWindowView);
        window.editor.setTypeface(window.getApp().robotoLight);
        window.editor.setMovementMethod(new ScrollingMovementMethod());
        // Both listeners receive this setup object and reach the editor through setup.window.
        window.editor.addTextChangedListener(new TextChangeWatcher(this));

        window.editor.setOnEditorActionListener(new EnterKeyListener(this));
    }
}
