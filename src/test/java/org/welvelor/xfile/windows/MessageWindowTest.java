/*
 * Tests MessageWindow answers, its progress variant and its static notices. Each test gets a fresh
 * activity from start. The helpers poll the host with XFileLauncher.runHost for a list to grow, a
 * window to gain a cover or the toast count to rise, because answers arrive only after UI work has
 * run. The result codes seen here are 1 for yes, 2 for no and 3 for cancel or back.
 */
package org.welvelor.xfile.windows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.welvelor.xfile.R;
import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.XFile;
import org.welvelor.xfile.XFileLauncher;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h600dp-land-mdpi")
public class MessageWindowTest {

	private XFile activity;
	private Workspace app;

	@Before
	public void start() throws Exception {
		// Launched before each test; app is the Workspace instance whose windows list the first
		// test checks.
		activity = XFileLauncher.launch(null);
		app = Workspace.getInstance();
	}

	/**
	 * Tests of a class share the Workspace: as XFile.onDestroy does, the root layout is detached,
	 * so the next test's activity takes it.
	 */
	private MessageWindow shown(MessageType type) throws Exception {
		// Every window built here has the same title and text, and only the type varies; each is
		// shown and given 100 ms before use.
		MessageWindow window = new MessageWindow(activity, "Question", "Sure?", type);
		BehindTheGate.show(window);
		XFileLauncher.runHost(100);
		return window;
	}

	private static void await(List<?> list, int size) throws Exception {
		// Polls up to 200 rounds of 20 ms, then asserts the size with the list as the failure
		// message.
		for (int i = 0; i < 200 && list.size() < size; i++) {
			XFileLauncher.runHost(20);
		}
		assertEquals(list.toString(), size, list.size());
	}

	private static Window awaitCover(Window owner) throws Exception {
		// Returns the cover after polling, or null if none appeared in time.
		for (int i = 0; i < 200 && owner.cover == null; i++) {
			XFileLauncher.runHost(20);
		}
		return owner.cover;
	}

	private static void awaitToasts(int count) throws Exception {
		// Toast counts add up over a test, so callers pass their starting count plus the toasts
		// they expect.
		for (int i = 0; i < 250 && ShadowToast.shownToastCount() < count; i++) {
			XFileLauncher.runHost(20);
		}
		assertEquals(count, ShadowToast.shownToastCount());
	}

	@Test
	public void answersReachTheResultCodeAndTheOwnersListener() throws Exception {
		Window owner = new Window(activity, WindowOptions.ALL);
		BehindTheGate.show(owner);
		MessageWindow ask = new MessageWindow(activity, "Question", "Sure?", MessageType.YES_NO_CANCEL);
		final List<Integer> results = new ArrayList<Integer>();
		// Opening with a callback makes ask the owner's cover and the owner its parent, as the
		// next two assertions check.
		owner.openWindowWithCallback(ask, new ResultCodeCallback() {
			@Override
			public void onResult(int result) {
				results.add(result);
			}
		});
		assertSame(ask, awaitCover(owner));
		assertSame(owner, ask.parentWindow);
		BehindTheGate.show(ask);
		XFileLauncher.runHost(100);
		ask.findViewById(R.id.message_no).performClick();
		await(results, 1);
		// No gives result code 2, and the owner's cover is cleared at once.
		assertEquals(2, results.get(0).intValue());
		assertNull(owner.cover);
		// Removal from the workspace's window list takes host time, hence the 500 ms before
		// checking.
		XFileLauncher.runHost(500);
		assertFalse(app.windows.contains(ask));

		MessageWindow yes = shown(MessageType.YES_NO_CANCEL);
		yes.findViewById(R.id.message_yes).performClick();
		assertEquals(1, yes.getResultCode());
		MessageWindow cancel = shown(MessageType.YES_NO_CANCEL);
		cancel.findViewById(R.id.message_cancel).performClick();
		assertEquals(3, cancel.getResultCode());
		MessageWindow back = shown(MessageType.YES_NO);
		// Back on a YES_NO window counts as cancel, code 3.
		back.backButton.performClick();
		assertEquals(3, back.getResultCode());
		MessageWindow input = shown(MessageType.INPUT);
		((EditText) input.findViewById(R.id.message_input)).setText("new name");
		input.findViewById(R.id.message_yes).performClick();
		assertEquals(1, input.getResultCode());
		// The typed text stays readable through getInputText after the answer.
		assertEquals("new name", input.getInputText());
	}

	@Test
	public void progressOfAJobPausesAsksAndCancelsOnYes() throws Exception {
		MessageWindow progress = new MessageWindow(activity, R.string.copying_title, R.string.preparing,
				MessageType.EXPANDABLE_PROGRESS);
		progress.setIcon(null);
		final List<String> events = new ArrayList<String>();
		progress.setMessageEventListener(new WindowCallback() {
			@Override
			public void onClose() {
				events.add("cancel");
			}

			@Override
			public void onResult(boolean paused) {
				events.add(paused ? "pause" : "resume");
			}
		});
		BehindTheGate.show(progress);
		XFileLauncher.runHost(100);
		assertEquals(activity.getString(R.string.preparing), progress.textView.getText().toString());
		// setText replaces the preparing text at once.
		progress.setText("a.txt");
		progress.setProgress(0.5f);
		assertEquals("a.txt", progress.textView.getText().toString());

		// While the window is unstoppable, close is ignored: the window stays displayed and the
		// listener hears nothing.
		progress.setUnstoppable(true);
		progress.close();
		XFileLauncher.runHost(200);
		assertTrue(progress.displayed);
		assertTrue(events.isEmpty());

		progress.setUnstoppable(false);
		// Cancel first pauses the job, then asks for confirmation in a YES_NO window that covers
		// the progress.
		progress.findViewById(R.id.message_cancel).performClick();
		assertEquals("[pause]", events.toString());
		MessageWindow confirm = (MessageWindow) awaitCover(progress);
		assertEquals(MessageType.YES_NO, confirm.type);
		assertEquals(activity.getString(R.string.cancel_text), confirm.textView.getText().toString());
		BehindTheGate.show(confirm);
		XFileLauncher.runHost(100);
		// Yes confirms: the listener hears cancel and then resume, and the progress window itself
		// stays displayed.
		confirm.findViewById(R.id.message_yes).performClick();
		await(events, 3);
		assertEquals("[pause, cancel, resume]", events.toString());
		assertTrue(progress.displayed);
	}

	@Test
	public void noticesAreBuiltOnTheirThreadsUpToTheExpiryCheck() throws Exception {
		int toasts = ShadowToast.shownToastCount();
		// Each notice shows as one toast, so the count rises by one per call.
		MessageWindow.showCause(R.string.copying_error, R.string.copying_to_wrong_location);
		awaitToasts(toasts + 1);
		MessageWindow.showProblem("Disk is full");
		awaitToasts(toasts + 2);
	}

	@Test
	public void renameConflictPromptWaitsForAnAnswer() throws Exception {
		// Without an activity the prompt returns -1 at once.
		assertEquals(-1, MessageWindow.showProblemDialog(null));
		int toasts = ShadowToast.shownToastCount();
		final List<Integer> answers = new ArrayList<Integer>();
		// The prompt blocks its caller, so it runs on its own thread while the test keeps driving
		// the host.
		Thread asking = new Thread() {
			@Override
			public void run() {
				answers.add(MessageWindow.showProblemDialog(activity));
			}
		};
		asking.start();
		awaitToasts(toasts + 1);
		// The expiry check refuses the prompt, so the rename stays waiting instead of going on.
		XFileLauncher.runHost(200);
		assertTrue(asking.isAlive());
		assertTrue(answers.isEmpty());
		// Interrupts the waiting thread, then waits up to 5 seconds for it to finish.
		asking.interrupt();
		asking.join(5000);
	}
}
