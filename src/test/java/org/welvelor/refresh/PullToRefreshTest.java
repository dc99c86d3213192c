/*
 * Checks pull-to-refresh on a shown MessageWindow by feeding synthetic touch events to its content
 * view, with an AtomicInteger counting refresh calls. A pull of 60% of the view's height shows the
 * release label and refreshes once on release; a pull of 20% shows the pull label and refreshes
 * nothing. After each release the host runs for a second before the header is expected to be gone
 * and the label reset.
 */
package org.welvelor.refresh;

import static org.junit.Assert.assertEquals;

import android.app.ActivityThread;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.welvelor.xfile.R;
import org.welvelor.xfile.XFile;
import org.welvelor.xfile.XFileLauncher;
import org.welvelor.xfile.windows.BehindTheGate;
import org.welvelor.xfile.windows.MessageType;
import org.welvelor.xfile.windows.MessageWindow;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h600dp-land-mdpi")
public class PullToRefreshTest {

	/**
	 * Sends one single-pointer event at x 10 with down time and event time both now, then recycles
	 * it, since obtain takes events from a shared pool.
	 */
	private static void touch(View view, int action, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, 10, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	@Test
	public void pullPastTheThresholdRefreshesTheWindowOnce() throws Exception {
		XFile activity = XFileLauncher.launch(null);
		MessageWindow window = new MessageWindow(activity, "t", "m", MessageType.INFO);
		BehindTheGate.show(window);
		AtomicInteger refreshed = new AtomicInteger();
		window.setRefreshable(window.contentView, refreshed::incrementAndGet);
		// Runs the looper so the window is laid out and contentView has a height to scale the
		// pulls by.
		XFileLauncher.runHost(300);
		View header = window.findViewById(R.id.windowRefreshHeader);
		TextView label = (TextView) window.findViewById(R.id.windowRefreshText);
		float height = window.contentView.getHeight();
		assertEquals(View.GONE, header.getVisibility());

		touch(window.contentView, MotionEvent.ACTION_DOWN, 1);
		touch(window.contentView, MotionEvent.ACTION_MOVE, 1 + height * 0.2f);
		assertEquals(View.VISIBLE, header.getVisibility());
		assertEquals(activity.getString(R.string.pull_to_refresh_pull_label), label.getText().toString());
		// For a 400 px view this moves the finger to 241 px, past the threshold, while the 81 px
		// of a 20% pull stays short of it.
		touch(window.contentView, MotionEvent.ACTION_MOVE, 1 + height * 0.6f);
		assertEquals(activity.getString(R.string.pull_to_refresh_release_label), label.getText().toString());
		touch(window.contentView, MotionEvent.ACTION_UP, 1 + height * 0.6f);
		assertEquals(1, refreshed.get());
		XFileLauncher.runHost(1000);
		assertEquals(View.GONE, header.getVisibility());
		assertEquals(activity.getString(R.string.pull_to_refresh_pull_label), label.getText().toString());

		// A pull released short of the threshold refreshes nothing.
		touch(window.contentView, MotionEvent.ACTION_DOWN, 1);
		touch(window.contentView, MotionEvent.ACTION_MOVE, 1 + height * 0.2f);
		touch(window.contentView, MotionEvent.ACTION_UP, 1 + height * 0.2f);
		XFileLauncher.runHost(1000);
		assertEquals(1, refreshed.get());
		assertEquals(View.GONE, header.getVisibility());

		window.close();
		XFileLauncher.runHost(1000);
	}

	@After
	public void destroyActivity() {
		// Ends the activity as a process end would, only when an XFile instance is registered.
		if (XFile.getInstance() != null) {
			((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().callActivityOnDestroy(XFile.getInstance());
		}
	}
}
