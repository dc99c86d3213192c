/*
 * Fills a folder with three 8x6 PNGs, written out of order, and one text file, then opens b.png in
 * ImageWindow. One test steps through the sibling images. The other starts the slideshow, checks
 * that it adds two slide views and sets the fullscreen flag, and checks that a tap on a slide ends
 * its thread and undoes both. shows is the wait every step uses.
 */
package org.welvelor.xfile.windows.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.welvelor.xfile.FileAction;
import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.XFile;
import org.welvelor.xfile.XFileLauncher;
import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.provider.DataProvider;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h600dp-land-mdpi")
public class ImageWindowTest {

	private ImageWindow window;

	@Before
	public void open() throws Exception {
		XFileLauncher.launch(null);
		File dir = Previews.folder("images");
		// The images are written out of sorted order, so the stepping test shows that the window
		// sorts them.
		for (String name : new String[] { "c.png", "a.png", "b.png" }) {
			ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", new File(dir, name));
		}
		// A non-image sibling that must not count among window.files.
		Previews.write(dir, "notes.txt", "not an image");
		// As LocalFile.setAttribute does for image/*, past the gate.
		window = Previews.show(new ImageWindow(DataProvider.appContext, Data.fromPath(new File(dir, "b.png").getPath())));
		shows("b.png");
	}

	private void shows(String name) throws Exception {

		// The image has loaded when the title matches, the image view is visible with a drawable,
		// and the progress bar is no longer visible.
		Previews.await(name + " shown", () -> name.equals(window.titleView.getText().toString())
				&& window.imageView.getVisibility() == View.VISIBLE && window.imageView.getDrawable() != null
				&& window.progressBar.getVisibility() != View.VISIBLE);
	}

	@Test
	public void stepsThroughTheSortedSiblingImages() throws Exception {
		// Three images, so notes.txt is left out.
		assertEquals(3, window.files.length);
		// In the sorted order a, b, c, this button moves forward from b to c.
		window.findViewById(org.welvelor.xfile.R.id.prev_next).performClick();
		shows("c.png");
		// Moving forward from the last image, c, wraps around to a.
		window.dispatchAction(FileAction.NEXT);
		shows("a.png");
		// Moving back from a wraps around to c.
		window.dispatchAction(FileAction.PREVIOUS);
		shows("c.png");
	}

	@Test
	public void slideshowStartsAndATapStopsItsThread() throws Exception {
		// The slides are the root layout's children beyond this count.
		int children = Workspace.getInstance().getRootLayout().getChildCount();
		window.findViewById(org.welvelor.xfile.R.id.prev_play).performClick();
		// The thread is kept so its liveness can still be checked after the tap.
		Thread slideshow = window.slideshowThread;
		assertTrue(slideshow.isAlive());
		List<ImageView> slides = new ArrayList<ImageView>();
		for (int i = children; i < Workspace.getInstance().getRootLayout().getChildCount(); i++) {
			slides.add((ImageView) Workspace.getInstance().getRootLayout().getChildAt(i));
		}
		assertEquals(2, slides.size());
		assertTrue((XFile.getInstance().getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
		// Both slides need a drawable before the tap.
		Previews.await("a slide loaded", () -> slides.get(0).getDrawable() != null && slides.get(1).getDrawable() != null);

		slides.get(0).performClick();
		Previews.await("slideshow thread ended", () -> !slideshow.isAlive());
		// The slide views are removed, so the child count is back to where it started.
		assertEquals(children, Workspace.getInstance().getRootLayout().getChildCount());
		// The host runs first, so the fullscreen flag can be cleared before it is checked.
		XFileLauncher.runHost(300);
		assertEquals(0, XFile.getInstance().getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);
	}
}
