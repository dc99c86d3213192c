package org.welvelor.xfile.windows.preview;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.welvelor.xfile.R;
import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.XFileLauncher;
import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.windows.BehindTheGate;
import org.welvelor.xfile.windows.MessageWindow;
import org.welvelor.xfile.windows.Window;
import org.welvelor.xfile.windows.files.FileChooserWindow;

/** What the preview tests share: a fresh folder, windows shown behind the gate, bounded waits, taps. */
final class Previews {

	static File folder(String name) {
		File dir = new File(System.getenv("EXTERNAL_STORAGE"), name + "-" + System.nanoTime());
		dir.mkdirs();
		return dir;
	}

	static Data write(File dir, String name, String text) throws Exception {
		File file = new File(dir, name);
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return Data.fromPath(file.getAbsolutePath());
	}

	static <W extends Window> W show(W window) throws Exception {
		BehindTheGate.show(window);
		XFileLauncher.runHost(100);
		return window;
	}

	/** Runs the host until the condition holds; fails after about ten seconds. */
	static void await(String what, Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 500; i++) {
			if (condition.call()) {
				return;
			}
			XFileLauncher.runHost(20);
		}
		assertTrue("timed out: " + what, condition.call());
	}

	/** The window a callback thread opened over the given one (shown or refused by the gate). */
	static <W extends Window> W cover(final Window parent, Class<W> type) throws Exception {
		java.lang.reflect.Field cover = Window.class.getDeclaredField("cover");
		cover.setAccessible(true);
		await("a " + type.getSimpleName() + " over the window", () -> type.isInstance(cover.get(parent)));
		// The callback thread must wait for the answer before the test gives it.
		await("the callback thread waiting", () -> {
			for (Thread thread : Thread.getAllStackTraces().keySet()) {
				if (thread.getClass().getSimpleName().equals("WindowOpenThread") && thread.getState() == Thread.State.WAITING) {
					return true;
				}
			}
			return false;
		});
		return type.cast(cover.get(parent));
	}

	/** Taps the menu item that the window's title opens. */
	static void menu(Window window, int label) throws Exception {
		window.titleView.performClick();
		View item = find(Workspace.getInstance().getRootLayout(), window.getResources().getString(label));
		assertTrue("menu item " + window.getResources().getString(label), item != null);
		item.performClick();
		XFileLauncher.runHost(50);
	}

	/** Picks a file by typing its name into the chooser the window opened, and confirms. */
	static void choose(Window parent, File dir, String name) throws Exception {
		FileChooserWindow chooser = cover(parent, FileChooserWindow.class);
		Workspace.runOnUiThread(() -> chooser.setPath(dir.getAbsolutePath()), true);
		await("chooser in " + dir, () -> dir.getAbsolutePath().equals(chooser.fileView.getCurrentLocation().getPath()));
		((TextView) chooser.findViewById(R.id.filechooser_text)).setText(name);
		chooser.findViewById(R.id.filechooser_select).performClick();
		XFileLauncher.runHost(100);
	}

	/** Taps a button (R.id.message_yes/no/cancel) of the message the window opened. */
	static void answer(Window parent, int button) throws Exception {
		MessageWindow message = cover(parent, MessageWindow.class);
		await("message content", () -> message.findViewById(button) != null);
		message.findViewById(button).performClick();
		XFileLauncher.runHost(100);
	}

	static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	static View find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return (View) (found instanceof TextView && view.isClickable() ? view : found);
			}
		}
		return null;
	}
}
