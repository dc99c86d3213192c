package org.welvelor.xfile.windows.preview;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.welvelor.xfile.R;
import org.welvelor.xfile.XFileLauncher;
import org.welvelor.xfile.provider.DataProvider;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h600dp-land-mdpi")
public class HexWindowTest {

	private static ListView rows(View view) {
		if (view instanceof ListView) {
			return (ListView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			ListView found = rows(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void showsAFileInHexAndOpensAnotherFromTheMenu() throws Exception {
		XFileLauncher.launch(null);
		File dir = Previews.folder("hex");
		StringBuilder big = new StringBuilder();
		while (big.length() < 4096) {
			big.append("0123456789abcdef");
		}
		Previews.write(dir, "big.bin", big.toString());
		// As box/OpenHexListener does from the open-with dialog, past the gate.
		HexWindow window = Previews.show(new HexWindow(DataProvider.appContext, Previews.write(dir, "one.bin", "abc")));
		ListView rows = rows(window);
		Previews.await("one row", () -> rows.getAdapter().getCount() == 1);

		Previews.menu(window, R.string.open);
		Previews.choose(window, dir, "big.bin");
		Previews.await("the other file's rows", () -> rows.getAdapter().getCount() > 1);
		assertTrue(rows.getAdapter().getCount() <= 4096);
	}
}
