package org.welvelor.xfile.windows.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.welvelor.xfile.R;
import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.XFile;
import org.welvelor.xfile.XFileLauncher;
import org.welvelor.xfile.provider.DataProvider;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h600dp-land-mdpi")
public class VideoWindowTest {

	private static boolean fullscreen() {
		return (XFile.getInstance().getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0;
	}

	@Test
	public void playsWithControlsTogglesFullscreenAndEndsItsPollerOnClose() throws Exception {
		XFileLauncher.launch(null);
		File dir = Previews.folder("video");
		Previews.write(dir, "b.mp4", "clip");
		// As LocalFile.setAttribute does for video/*, past the gate.
		VideoWindow window = Previews.show(new VideoWindow(DataProvider.appContext, Previews.write(dir, "a.mp4", "clip")));
		assertEquals(2, window.videos.length);
		assertEquals("a.mp4", window.titleView.getText().toString());
		assertTrue(shadowOf(window.videoView).getVideoURIString().endsWith("a.mp4"));
		// The host's player reports the clip ready.
		shadowOf(window.videoView).getOnPreparedListener().onPrepared(null);
		assertTrue(window.videoView.isPlaying());

		window.playButton.performClick();
		assertFalse(window.videoView.isPlaying());
		window.playButton.performClick();
		assertTrue(window.videoView.isPlaying());

		Thread poller = window.playbackThread;
		assertTrue(poller.isAlive());
		window.nextButton.performClick();
		assertEquals("b.mp4", window.titleView.getText().toString());
		assertTrue(shadowOf(window.videoView).getVideoURIString().endsWith("b.mp4"));
		Previews.await("the first clip's poller ended", () -> !poller.isAlive());

		window.fullscreenButton.performClick();
		XFileLauncher.runHost(100);
		assertTrue(fullscreen());
		assertEquals(Workspace.getInstance().getRootLayout(), window.contentView.getParent());
		window.fullscreenButton.performClick();
		XFileLauncher.runHost(300);
		assertFalse(fullscreen());
		assertEquals(window, window.contentView.getParent());

		Thread second = window.playbackThread;
		window.closeAsync();
		Previews.await("closed", () -> !Workspace.getInstance().windows.contains(window));
		Previews.await("the poller ended", () -> !second.isAlive());
	}

	@Test
	public void anUnsupportedClipOffersAnotherAppAndCloses() throws Exception {
		XFileLauncher.launch(null);
		File dir = Previews.folder("video");
		VideoWindow window = Previews.show(new VideoWindow(DataProvider.appContext, Previews.write(dir, "a.mkv", "clip")));
		shadowOf(window.videoView).getOnErrorListener().onError(null, 1, 0);
		Previews.answer(window, R.id.message_yes);
		Intent[] started = new Intent[1];
		Previews.await("another app asked", () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		Previews.await("closed", () -> !Workspace.getInstance().windows.contains(window));
		assertEquals(Intent.ACTION_VIEW, started[0].getAction());
		assertEquals(new File(dir, "a.mkv").getPath(), started[0].getData().getPath());
	}
}
