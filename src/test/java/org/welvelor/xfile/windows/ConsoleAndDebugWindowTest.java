/*
 * Exercises ConsoleWindow and DebugWindow through their views. The console test types lines with
 * enter, which fills the input field and fires its editor action, and reads results with
 * waitForOutput, which polls the output view. It covers shell execution, the Up/Down history and a
 * command that reads a typed answer. The debug test clicks one entry of the debug list, runs it
 * and answers the message window it opens.
 */
package org.welvelor.xfile.windows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.welvelor.xfile.R;
import org.welvelor.xfile.XFile;
import org.welvelor.xfile.XFileLauncher;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h600dp-land-mdpi")
public class ConsoleAndDebugWindowTest {

	static void enter(ConsoleWindow console, String line) {
		console.inputField.setText(line);
		// The keyboard's action key sends the action that the layout asks for.
		console.inputField.onEditorAction(console.inputField.getImeOptions() & EditorInfo.IME_MASK_ACTION);
	}

	static void waitForOutput(ConsoleWindow console, String text) throws Exception {
		// Polls up to 200 rounds of 50 ms, then asserts with the whole output as the failure
		// message.
		for (int i = 0; i < 200 && !console.outputView.getText().toString().contains(text); i++) {
			XFileLauncher.runHost(50);
		}
		assertTrue(console.outputView.getText().toString(), console.outputView.getText().toString().contains(text));
	}

	@Test
	public void consoleRunsShellCommandsKeepsHistoryAndEnterAnswersAPendingRead() throws Exception {
		XFile activity = XFileLauncher.launch(null);
		ConsoleWindow console = new ConsoleWindow(activity);
		BehindTheGate.show(console);
		waitForOutput(console, "- Console");
		// Commands are typed only after the console reports ready, which comes after its banner is
		// printed.
		for (int i = 0; i < 100 && !console.ready; i++) {
			XFileLauncher.runHost(50);
		}
		// The arithmetic expansion prints hello-42 only if a shell evaluates the line, so echoing
		// the input back unchanged would not pass.
		enter(console, "echo hello-$((20+22))");
		waitForOutput(console, "hello-42");
		enter(console, "echo second");
		waitForOutput(console, "second\n");

		// Up walks the history back from the newest line, and Down steps forward again.
		console.inputField.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
		assertEquals("echo second", console.inputField.getText().toString());
		console.inputField.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
		assertEquals("echo hello-$((20+22))", console.inputField.getText().toString());
		console.inputField.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
		assertEquals("echo second", console.inputField.getText().toString());

		// "xfile reset" waits for a typed answer; Enter hands it over.
		enter(console, "xfile reset");
		waitForOutput(console, "(y|n)?");
		// Waits for readingLine so that the next Enter goes to the pending read rather than
		// starting a new command.
		for (int i = 0; i < 100 && !console.readingLine; i++) {
			XFileLauncher.runHost(50);
		}
		enter(console, "n");
		waitForOutput(console, "Operation cancelled.");
		assertTrue(console.shell != null);
	}

	@Test
	public void debugEntryShowsItsResult() throws Exception {
		XFile activity = XFileLauncher.launch(null);
		DebugWindow window = new DebugWindow(activity);
		BehindTheGate.show(window);
		XFileLauncher.runHost(200);
		LinearLayout entries = window.findViewById(R.id.debug);
		for (int i = 0; i < entries.getChildCount(); i++) {
			// Picks the entry by its button label; the loop clicks every button that matches.
			if ("Message - Yes/No".equals(((Button) entries.getChildAt(i)).getText().toString())) {
				entries.getChildAt(i).performClick();
			}
		}
		assertEquals("Message Window (Type: Yes/No)", window.elementTitleView.getText().toString());
		// The action button opens the message as a cover of the debug window, which the test then
		// shows itself.
		window.actionButton.performClick();
		for (int i = 0; i < 100 && window.cover == null; i++) {
			XFileLauncher.runHost(50);
		}
		Window question = window.cover;
		BehindTheGate.show(question);
		XFileLauncher.runHost(200);
		question.findViewById(R.id.message_no).performClick();
		for (int i = 0; i < 100 && window.resultView.getText().length() == 0; i++) {
			XFileLauncher.runHost(50);
		}
		// Answering No is reported in the result view as NO.
		assertEquals("NO", window.resultView.getText().toString());
	}
}
