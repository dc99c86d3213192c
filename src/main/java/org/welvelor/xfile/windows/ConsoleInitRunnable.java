/*
 * Builds the console window: the title, a typeface loaded from a bundled font asset, empty output,
 * state and theme, a fresh history, then the layout views and three input listeners. The shell
 * opens on ConsoleStartThread, so the UI can be used before the shell is ready.
 */
package org.welvelor.xfile.windows;

import android.graphics.Typeface;
import android.text.method.ScrollingMovementMethod;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import org.welvelor.xfile.R;

final class ConsoleInitRunnable implements Runnable {
	
	final ConsoleWindow window;

	ConsoleInitRunnable(final ConsoleWindow window) {
		this.window = window;
	}

	@Override
	public final void run() {
		window
		.setWindowTitle(window
				.resources
				.getString(R.string.console));
		window.typeface = Typeface.createFromAsset(window
				.getContext()
				.getAssets(), "fonts/Monaco.ttf");
		window.output = "";
		window.initState();
		window.initTheme();
		// Fresh history, which ConsoleKeyListener indexes through window.sequence.
		window.history = new ArrayList<String>();
		window.setWindowContent(R.layout.console);
		window.outputView = (TextView) window.contentView
				.findViewById(R.id.console_out);
		window.outputView.setMovementMethod(new ScrollingMovementMethod());
		window.outputView.setTypeface(window.typeface);
		window.inputField = (EditText) window.contentView
				.findViewById(R.id.console_input);
		window.inputField.setTypeface(window.typeface);
		// SHORTCUT: bring back focus to editbox
		window.inputField
		.setOnFocusChangeListener(new ConsoleFocusListener(this));
		// SHORTCUT: browse command history
		window.inputField
		.setOnKeyListener(new ConsoleKeyListener(this));
		// SHORTCUT: push command
		window.inputField
		.setOnEditorActionListener(new ConsoleEditorActionListener(this));
		// All views, including this scroll view, are found before ConsoleStartThread starts, since
		// that thread prints into them.
		window.scrollView = (ScrollView) window.contentView
				.findViewById(R.id.console_scroll);
		(new ConsoleStartThread(this)).start();
		window.outputView.requestFocus();
	}
}
