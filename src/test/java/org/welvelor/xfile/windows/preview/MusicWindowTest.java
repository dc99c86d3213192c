package org.welvelor.xfile.windows.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.welvelor.xfile.R;
import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.XFileLauncher;
import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.provider.DataProvider;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h600dp-land-mdpi")
public class MusicWindowTest {

	private static boolean noisyReceiverRegistered() {
		for (org.robolectric.shadows.ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			if (wrapper.broadcastReceiver instanceof NoisyReceiver) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void playsTheFolderWithControlsPausesWhenHeadphonesAreUnpluggedAndStopsOnClose() throws Exception {
		XFileLauncher.launch(null);
		File dir = Previews.folder("music");
		Data a = Previews.write(dir, "a.mp3", "not really audio");
		Previews.write(dir, "b.mp3", "not really audio either");
		Previews.write(dir, "c.txt", "text");
		for (String name : new String[] { "a.mp3", "b.mp3" }) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new File(dir, name).getPath()),
					new ShadowMediaPlayer.MediaInfo(60000, 0));
		}
		// As LocalFile.setAttribute does for audio/*, past the gate.
		MusicWindow window = Previews.show(new MusicWindow(DataProvider.appContext, a));
		assertEquals(2, window.files.length);
		MediaPlayer first = window.player;
		assertTrue(first.isPlaying());
		assertEquals("a.mp3", window.titleView.getText().toString());
		assertEquals(60, window.seekBar.getMax());
		assertTrue(noisyReceiverRegistered());
		Previews.await("progress", () -> window.seekBar.getProgress() >= 1);

		window.findViewById(R.id.prev_play).performClick();
		assertFalse(first.isPlaying());
		window.findViewById(R.id.prev_play).performClick();
		assertTrue(first.isPlaying());

		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
		XFileLauncher.runHost(50);
		assertFalse(first.isPlaying());

		window.findViewById(R.id.prev_next).performClick();
		assertEquals("b.mp3", window.titleView.getText().toString());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		assertTrue(window.player.isPlaying());

		java.lang.reflect.Field field = MusicWindow.class.getDeclaredField("progressThread");
		field.setAccessible(true);
		Thread ticker = (Thread) field.get(window);
		assertTrue(ticker.isAlive());
		window.closeAsync();
		Previews.await("closed", () -> !Workspace.getInstance().windows.contains(window));
		assertNull(window.player);
		assertFalse(noisyReceiverRegistered());
		Previews.await("the ticker ended", () -> !ticker.isAlive());
	}
}
