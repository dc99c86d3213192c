/*
 * Tests the Window frame inside the shared Workspace singleton under Robolectric. Covered are
 * opening, activation and key focus, dragging and two-finger resizing, edge snapping, maximizing,
 * closing, minimizing from the task bar, the refresh, prompt and info headers, saving and
 * restoring state, and drop targets. The touch and pinch helpers build MotionEvents and dispatch
 * them straight to a view. frontmost checks that the Workspace's current window, the task bar's
 * active id and the end of the window queue all name the same window. Windows open at 60 so that
 * they do not start maximized.
 */
package org.welvelor.xfile.windows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.ActivityThread;
import android.app.Instrumentation;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.welvelor.xfile.AppSettings;
import org.welvelor.xfile.R;
import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.XFile;
import org.welvelor.xfile.XFileLauncher;
import org.welvelor.xfile.layouts.DragView;
import org.welvelor.xfile.layouts.DropListener;
import org.welvelor.xfile.layouts.DropTarget;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h600dp-land-mdpi")
public class WindowFrameTest {

	private XFile activity;
	private Workspace app;

	@Before
	public void start() throws Exception {
		activity = XFileLauncher.launch(null);
		// The Workspace is a singleton, so every test in the class works on the same instance.
		app = Workspace.getInstance();
		// Below full size, so windows do not open maximized.
		AppSettings.getInstance(activity).setWindowSize(60);
	}

	/**
	 * Tests of a class share the Workspace: as XFile.onDestroy does, the root layout is detached,
	 * so the next test's activity takes it.
	 */
	private Window show(String title) throws Exception {
		// WindowOptions.ALL gives the window its full frame controls; the 100 ms run lets it lay
		// out before the caller measures it.
		Window window = new Window(activity, WindowOptions.ALL);
		window.setWindowTitle(title);
		BehindTheGate.show(window);
		XFileLauncher.runHost(100);
		return window;
	}

	private static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Builds a single-pointer event at (x, y); it is recycled after dispatch, so it is not
		// kept.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	private static void pinch(View view, int action, float x0, float y0, float x1, float y1) {
		// Two pointers: the first keeps the default id 0 and the second gets id 1.
		MotionEvent.PointerProperties[] pointers = {new MotionEvent.PointerProperties(),
				new MotionEvent.PointerProperties()};
		pointers[1].id = 1;
		MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
		at[0].x = x0;
		at[0].y = y0;
		at[1].x = x1;
		at[1].y = y1;
		long now = SystemClock.uptimeMillis();
		// Arguments after the coords are meta state 0, button state 0, x and y precision 1, device
		// id 0, edge flags 0, source 0 and flags 0.
		MotionEvent event = MotionEvent.obtain(now, now, action, 2, pointers, at, 0, 0, 1, 1, 0, 0, 0, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	private boolean frontmost(Window window) {
		// A window is frontmost only when all three Workspace records agree on it.
		return app.getCurrentWindow() == window && app.taskBar.activeWindowId == window.windowId
				&& app.windowQueue.get(app.windowQueue.size() - 1) == window;
	}

	/**
	 * Unlike a contains() search, this needs the whole text to be equal; the first depth-first
	 * match is returned, or null.
	 */
	private static View findText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = findText(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private void clickMenuItem(int label) throws Exception {
		// The menu opened by the long click is given time to lay out before its item is searched
		// for.
		XFileLauncher.runHost(100);
		View item = findText(app.getRootLayout(), activity.getString(label));
		assertNotNull(activity.getString(label), item);
		// The label view itself may have no click listener, so the loop climbs to the nearest
		// ancestor that has one.
		while (!item.hasOnClickListeners()) {
			item = (View) item.getParent();
		}
		item.performClick();
		XFileLauncher.runHost(300);
	}

	@Test
	public void buildAndShowAddsTheWindowToWorkspaceAndTaskBar() throws Exception {
		Window window = show("Frame");
		assertTrue(window.displayed);
		assertSame(app.getRootLayout(), window.getParent());
		assertTrue(app.windows.contains(window));
		assertEquals("Frame", window.titleView.getText().toString());
		assertNotNull(app.taskBar.findViewById(window.windowId));
		assertTrue(window.layoutParams.width >= Window.width(app));
		assertTrue(frontmost(window));
	}

	@Test
	public void touchActivatesAWindowAndOnlyTheFrontmostTakesKeys() throws Exception {
		Window first = show("First");
		Window second = show("Second");
		assertTrue(frontmost(second));
		KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A);
		// A window that is not frontmost does not consume keys.
		assertFalse(first.dispatchKeyEvent(key));

		touch(first, MotionEvent.ACTION_DOWN, 10, 10);
		XFileLauncher.runHost(100);
		assertTrue(frontmost(first));
		assertFalse(frontmost(second));
		ViewGroup root = app.getRootLayout();
		// Activation moves the window after the other in the root layout, which draws it on top.
		assertTrue(root.indexOfChild(first) > root.indexOfChild(second));
	}

	@Test
	public void dragMovesTheWindowAndAnEdgeSnapsItToHalfTheScreen() throws Exception {
		Window window = show("Drag");
		int x = window.layoutParams.x, y = window.layoutParams.y, width = window.layoutParams.width;
		View handle = window.closeButton;
		int[] at = new int[2];
		handle.getLocationOnScreen(at);
		touch(handle, MotionEvent.ACTION_DOWN, 5, 5);
		// Move points are the handle's screen position plus the 5 px touch offset, shifted 40 left
		// and 30 down, so the window moves by exactly that much and keeps its width.
		touch(handle, MotionEvent.ACTION_MOVE, at[0] + 5 - 40, at[1] + 5 + 30);
		assertEquals(x - 40, window.layoutParams.x);
		assertEquals(y + 30, window.layoutParams.y);
		assertEquals(width, window.layoutParams.width);
		touch(handle, MotionEvent.ACTION_UP, at[0] + 5 - 40, at[1] + 5 + 30);
		assertEquals(x - 40, window.layoutParams.x);

		// A second finger spreading left and down widens the window to the left and heightens it.
		handle.getLocationOnScreen(at);
		int height = window.layoutParams.height;
		float x0 = at[0] + 5, y0 = at[1] + 5;
		touch(handle, MotionEvent.ACTION_DOWN, 5, 5);
		// The second pointer goes down 100 px left of and 100 px below the first. It then moves to
		// 130 left and 140 down, 30 and 40 further. The left edge moves 30 px left (x from x-40 to
		// x-70), the width grows by 30 and the height by 40.
		pinch(handle, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				x0, y0, x0 - 100, y0 + 100);
		pinch(handle, MotionEvent.ACTION_MOVE, x0, y0, x0 - 130, y0 + 140);
		assertEquals(x - 40 - 30, window.layoutParams.x);
		assertEquals(width + 30, window.layoutParams.width);
		assertEquals(height + 40, window.layoutParams.height);
		touch(handle, MotionEvent.ACTION_UP, x0, y0);

		// Landscape: released at the left edge, the window takes the left half.
		int border = Window.margin(app);
		touch(handle, MotionEvent.ACTION_DOWN, 5, 5);
		// Released 2 px from the left edge at half height, so the screen is landscape and the
		// window snaps to the left half.
		touch(handle, MotionEvent.ACTION_MOVE, app.originX + 2, app.originY + app.screenHeight / 2);
		touch(handle, MotionEvent.ACTION_UP, app.originX + 2, app.originY + app.screenHeight / 2);
		assertEquals(app.screenWidth / 2 + 2 * border, window.layoutParams.width);
		assertEquals(app.screenHeight + 2 * border, window.layoutParams.height);
		assertEquals(-border, window.layoutParams.x);
		assertEquals(-border, window.layoutParams.y);

		// Released at the top edge it is maximized; the menu's Maximize then restores the kept bounds.
		width = window.layoutParams.width;
		touch(handle, MotionEvent.ACTION_DOWN, 5, 5);
		touch(handle, MotionEvent.ACTION_MOVE, app.originX + app.screenWidth / 2, app.originY + 2);
		touch(handle, MotionEvent.ACTION_UP, app.originX + app.screenWidth / 2, app.originY + 2);
		assertTrue(window.maximized);
		assertEquals(app.screenWidth + 2 * border, window.layoutParams.width);
		// A long click on the back button opens the window menu.
		window.backButton.performLongClick();
		clickMenuItem(R.string.maximize);
		assertFalse(window.maximized);
		assertEquals(width, window.layoutParams.width);
		window.backButton.performLongClick();
		// Choosing Maximize again maximizes the window back to full height.
		clickMenuItem(R.string.maximize);
		assertEquals(app.screenHeight + 2 * border, window.layoutParams.height);
	}

	@Test
	public void windowMenuMaximizesAndRestoresAndCloses() throws Exception {
		Window window = show("Menu");
		int x = window.layoutParams.x, width = window.layoutParams.width;
		int border = Window.margin(app);
		window.backButton.performLongClick();
		// Maximizing takes the whole screen plus a margin on each side; choosing Maximize again
		// restores the earlier x and width.
		clickMenuItem(R.string.maximize);
		assertTrue(window.maximized);
		assertEquals(app.screenWidth + 2 * border, window.layoutParams.width);
		assertEquals(-border, window.layoutParams.x);

		window.backButton.performLongClick();
		clickMenuItem(R.string.maximize);
		assertFalse(window.maximized);
		assertEquals(width, window.layoutParams.width);
		assertEquals(x, window.layoutParams.x);

		window.backButton.performLongClick();
		clickMenuItem(R.string.close);
		// Closing is animated, so the window leaves the Workspace list only after the 500 ms run.
		XFileLauncher.runHost(500);
		assertFalse(app.windows.contains(window));
	}

	@Test
	public void titleTapTogglesMaximized() throws Exception {
		Window window = show("Title");
		int y = window.layoutParams.y, height = window.layoutParams.height;
		// Tapping the title maximizes the window; a second tap restores its earlier height and y.
		window.titleView.performClick();
		assertTrue(window.maximized);
		assertEquals(app.screenHeight + 2 * Window.margin(app), window.layoutParams.height);
		window.titleView.performClick();
		assertFalse(window.maximized);
		assertEquals(height, window.layoutParams.height);
		assertEquals(y, window.layoutParams.y);
	}

	@Test
	public void closeRemovesTheWindowEverywhereAndActivatesTheNext() throws Exception {
		Window first = show("First");
		Window second = show("Second");
		// A plain click on the back button closes the window. After the animation it has left its
		// parent, the window list, the queue and the task bar, and the other window is frontmost.
		second.backButton.performClick();
		XFileLauncher.runHost(500);
		assertFalse(second.displayed);
		assertNull(second.getParent());
		assertFalse(app.windows.contains(second));
		assertFalse(app.windowQueue.contains(second));
		assertNull(app.taskBar.findViewById(second.windowId));
		assertTrue(frontmost(first));
	}

	@Test
	public void taskBarIconMinimizesAndRestoresAnimated() throws Exception {
		Window window = show("Icon");
		View icon = app.taskBar.findViewById(window.windowId);
		// The first click on the task-bar icon minimizes the window with an animation and hides it
		// as GONE; the second click shows it again and brings it to the front.
		icon.performClick();
		XFileLauncher.runHost(500);
		assertTrue(window.minimized);
		assertEquals(View.GONE, window.getVisibility());
		assertNotNull(window.getAnimation());

		icon.performClick();
		XFileLauncher.runHost(500);
		assertFalse(window.minimized);
		assertEquals(View.VISIBLE, window.getVisibility());
		assertTrue(frontmost(window));
	}

	@Test
	public void pullPastTheThresholdRunsTheRefreshAndHidesTheHeader() throws Exception {
		Window window = show("Pull");
		View content = new View(activity);
		window.setWindowContent(content);
		final int[] refreshed = new int[1];
		window.setRefreshable(content, new Runnable() {
			@Override
			public void run() {
				refreshed[0]++;
			}
		});
		XFileLauncher.runHost(100);
		// A 5 px pull shows the header, but releasing below the threshold runs no refresh. The
		// 2000 px pull then runs the refresh once, and the header is gone after the hide.
		touch(content, MotionEvent.ACTION_DOWN, 10, 0);
		touch(content, MotionEvent.ACTION_MOVE, 10, 5);
		assertEquals(View.VISIBLE, window.refreshHeader.getVisibility());
		touch(content, MotionEvent.ACTION_UP, 10, 5);
		assertEquals(0, refreshed[0]);

		touch(content, MotionEvent.ACTION_DOWN, 10, 0);
		touch(content, MotionEvent.ACTION_MOVE, 10, 2000);
		touch(content, MotionEvent.ACTION_UP, 10, 2000);
		assertEquals(1, refreshed[0]);
		XFileLauncher.runHost(1000);
		assertEquals(View.GONE, window.refreshHeader.getVisibility());
	}

	@Test
	public void busyBarShowsWhileLoadingAndTakesProgress() throws Exception {
		Window window = show("Busy");
		// Before setRefreshable the window has no refresh header, and this call creates none.
		window.setRefreshEnabled(true);
		assertNull(window.refreshHeader);
		View content = new View(activity);
		window.setWindowContent(content);
		window.setRefreshable(content, new Runnable() {
			@Override
			public void run() {
			}
		});
		window.setRefreshEnabled(true);
		assertEquals(View.VISIBLE, window.refreshHeader.getVisibility());
		window.setRefreshEnabled(false);
		assertEquals(View.GONE, window.refreshHeader.getVisibility());
		// Setting progress shows the header as a bar and hides its text.
		window.setRefreshProgress(0.5f);
		assertEquals(View.VISIBLE, window.refreshHeader.getVisibility());
		assertEquals(View.GONE, window.refreshHeader.findViewById(R.id.windowRefreshText).getVisibility());
	}

	@Test
	public void typedPromptReportsEditsAndTheTextOnGo() throws Exception {
		Window window = show("Type");
		// The prompt is opened after setTypeable; the header shows with the given start text.
		window.setTypeable();
		final List<String> changed = new ArrayList<String>();
		final List<String> ready = new ArrayList<String>();
		window.promptInput(R.string.goto_hint, "start", null, new TextChangeListener() {
			@Override
			public void onTextReady(Editable s) {
				ready.add(s.toString());
			}

			@Override
			public void onTextChanged(Editable s) {
				changed.add(s.toString());
			}
		});
		View header = window.findViewById(R.id.windowTypeHeader);
		EditText entry = (EditText) window.findViewById(R.id.windowEditText);
		assertEquals(View.VISIBLE, header.getVisibility());
		assertEquals("start", entry.getText().toString());
		// Filling in the start text does not report a change; only the user's edits do.
		assertTrue(changed.isEmpty());
		entry.setText("docs");
		assertEquals("docs", changed.get(changed.size() - 1));
		// The IME Go action reports the current text once through onTextReady.
		entry.onEditorAction(EditorInfo.IME_ACTION_GO);
		assertEquals("[docs]", ready.toString());

		// promptGoto uses the same type header, and its close button hides it.
		window.promptGoto("again", null);
		assertEquals(View.VISIBLE, header.getVisibility());
		window.findViewById(R.id.windowTypeClose).performClick();
		assertEquals(View.GONE, header.getVisibility());
	}

	@Test
	public void infoHeaderShowsTheBuyPromptAndASwipeDismissesIt() throws Exception {
		Window window = show("Info");
		// The buy prompt is shown after setInfoable: the header shows the buy_info text, and its
		// first button, labelled buy, runs the given listener.
		window.setInfoable();
		final int[] clicked = new int[1];
		window.showBuyPrompt(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clicked[0]++;
			}
		});
		XFileLauncher.runHost(300);
		View header = window.findViewById(R.id.windowInfoHeader);
		assertEquals(View.VISIBLE, header.getVisibility());
		assertEquals(activity.getString(R.string.buy_info),
				((TextView) window.findViewById(R.id.windowInfoHeaderText)).getText().toString());
		TextView buy = (TextView) window.findViewById(R.id.windowInfoHeaderButton1);
		assertEquals(activity.getString(R.string.buy), buy.getText().toString());
		buy.performClick();
		assertEquals(1, clicked[0]);

		// Swiping the header by its full width dismisses it; the 1000 ms run lets the hide finish.
		int width = header.getWidth();
		assertTrue(width > 0);
		touch(header, MotionEvent.ACTION_DOWN, 5, 5);
		touch(header, MotionEvent.ACTION_MOVE, 5 + width, 5);
		touch(header, MotionEvent.ACTION_UP, 5 + width, 5);
		XFileLauncher.runHost(1000);
		assertEquals(View.GONE, header.getVisibility());
	}

	@Test
	public void swipingTheHandleLeftAndRightClosesThroughBack() throws Exception {
		Window window = show("Swipe");
		View handle = window.closeButton;
		// Each swing is 2 px wider than the Workspace's swipe step. Three left-right swings on the
		// handle close the window the way Back does.
		int gap = app.swipeStep + 2;
		touch(handle, MotionEvent.ACTION_DOWN, 20, 5);
		touch(handle, MotionEvent.ACTION_MOVE, 20, 5);
		for (int i = 0; i < 3; i++) {
			touch(handle, MotionEvent.ACTION_MOVE, 20 - gap, 5);
			touch(handle, MotionEvent.ACTION_MOVE, 20 + gap, 5);
		}
		XFileLauncher.runHost(500);
		assertFalse(app.windows.contains(window));
		assertNull(window.getParent());
	}

	@Test
	public void savedWindowIsRebuiltWithItsIdBoundsAndText() throws Exception {
		MessageWindow window = new MessageWindow(activity, "Saved", "Kept text", MessageType.INFO);
		BehindTheGate.show(window);
		XFileLauncher.runHost(100);
		// The bounds are given as width 400, height 300, x 30 and y 40, as the asserts below read
		// them.
		window.setLayoutBounds(400, 300, 30, 40);
		Bundle state = window.saveState();

		// restoreWindow rebuilds the saved subclass with the same id, title, message text and
		// bounds.
		Window restored = Window.restoreWindow(activity, state);
		assertTrue(restored instanceof MessageWindow);
		assertEquals(window.windowId, restored.windowId);
		assertEquals("Saved", restored.titleView.getText().toString());
		assertEquals("Kept text", ((MessageWindow) restored).textView.getText().toString());
		assertEquals(30, restored.layoutParams.x);
		assertEquals(40, restored.layoutParams.y);
		assertEquals(400, restored.layoutParams.width);
		assertEquals(300, restored.layoutParams.height);

		// A recreated activity in the same process builds no window that is still open.
		Bundle saved = new Bundle();
		// The activity is recreated through Instrumentation: save its state, destroy it, then set
		// up a new XFile from the bundle. A window that is still open keeps its instance, and the
		// next window id continues from the saved lastID.
		Instrumentation host = ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation();
		host.callActivityOnSaveInstanceState(activity, saved);
		host.callActivityOnDestroy(activity);
		Robolectric.buildActivity(XFile.class).setup(saved);
		XFileLauncher.runHost(1000);
		assertSame(window, app.getWindowById(window.windowId));
		assertEquals(saved.getInt("lastID"), app.nextWindowId());
	}

	/**
	 * Accepts every drop and does nothing in its other callbacks, so the test checks only how the
	 * window finds it.
	 */
	static final class Target extends View implements DropTarget {
		Target(Context context) {
			super(context);
		}

		@Override
		public boolean acceptDrop(int x, int y, int xOffset, int yOffset, Object dragInfo) {
			return true;
		}

		@Override
		public void onDragEnter(Object dragInfo) {
		}

		@Override
		public void onDrop(DropListener listener, int x, int y, int xOffset, int yOffset, Object dragInfo) {
		}

		@Override
		public void onDragOver(int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
		}

		@Override
		public void onDragExit() {
		}
	}

	@Test
	public void dropTargetsOfAWindowAreFoundAndHoverRaisesIt() throws Exception {
		Window first = show("Drop");
		Target target = new Target(activity);
		first.setWindowContent(target);
		// For a registered hit target, findDropTarget returns the target and stores the point
		// relative to it (3, 4). A point outside it, or a target removed from the views, gives the
		// window itself.
		first.addHitTarget(target);
		XFileLauncher.runHost(100);
		int[] at = new int[2];
		target.getLocationOnScreen(at);
		int[] location = new int[2];
		assertSame(target, first.findDropTarget(at[0] + 3, at[1] + 4, location));
		assertEquals(3, location[0]);
		assertEquals(4, location[1]);
		assertSame(first, first.findDropTarget(at[0] - 10, at[1] - 10, location));
		((ViewGroup) target.getParent()).removeView(target);
		assertSame(first, first.findDropTarget(at[0] + 3, at[1] + 4, location));

		Window second = show("Over");
		assertTrue(frontmost(second));
		// A drag entering a window that is behind another raises it; the loop polls until it is
		// frontmost.
		first.onDragEnter(null);
		for (int i = 0; i < 100 && !frontmost(first); i++) {
			XFileLauncher.runHost(50);
		}
		assertTrue(frontmost(first));
	}
}

