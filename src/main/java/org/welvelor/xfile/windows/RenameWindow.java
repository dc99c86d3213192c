package org.welvelor.xfile.windows;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.style.ImageSpan;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import org.welvelor.xfile.R;
import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.imagecache.TemplateFiller;

/**
 * Renames one or more entries using a pattern whose <tag> markers are shown as image spans.
 */
public class RenameWindow extends Window {
	Data[] files;
	boolean multipleFiles;
	EditText nameEdit;
	ListView fileList;
	Button okButton;
	Button cancelButton;
	Button previewButton;
	RenamePreviewAdapter renameState;
	String namePattern;
	
	/**
	 * spanNames and spanDrawables are parallel arrays: index i in one belongs with index i in the
	 * other. numberDrawables is indexed by a single digit 0 to 9.
	 */
	static final int[] spanDrawables;
	static final String[] spanNames;
	static final int[] numberDrawables;
	
	public static final TemplateFiller nameRule;
	public static final TemplateFiller extRule;
	public static final TemplateFiller numberRule;
	public static final TemplateFiller sizeRule;
	
	static {
		spanNames = new String[]{"name", "ext", "number", "size"};
		spanDrawables = new int[]{ R.drawable.rename_span_name, R.drawable.rename_span_ext, R.drawable.rename_span_number, R.drawable.rename_span_size };
		numberDrawables = new int[]{
            R.drawable.rename_span_number_0, R.drawable.rename_span_number_1, R.drawable.rename_span_number_2, R.drawable.rename_span_number_3,
            R.drawable.rename_span_number_4, R.drawable.rename_span_number_5, R.drawable.rename_span_number_6, R.drawable.rename_span_number_7,
            R.drawable.rename_span_number_8, R.drawable.rename_span_number_9
		};
		
		nameRule = new TemplateFiller("name", new PlainStringFormatter());
		extRule = new TemplateFiller("ext", new ObjectStringFormatter());
		numberRule = new TemplateFiller("number", new ZeroPaddedIntFormatter());
		sizeRule = new TemplateFiller("size", new ByteSizeFormatter());
	}
	
	// Fills the name pattern in for the file at the given index
	String buildNewName(int index) {
		Data file = files[index];
		// Only the last dot splits off the extension. "a.tar.gz" gives the base "a.tar", a name
		// with no dot is used whole, and ".x" gives an empty base.
		int dot = file.name.lastIndexOf('.');
		String named = nameRule.fill(namePattern, dot != -1 ? file.name.substring(0, dot) : file.name);
		String withExt = extRule.fill(named, files[index].getExtension());
		String withSize = sizeRule.fill(withExt, files[index].getSize());
		// The index is passed unchanged, so the first file gets number 0.
		return numberRule.fill(withSize, index);
	}
	
	// Replaces every <tag> or <tag,arg> in the text with an image span
	void applySpans(Editable editable) {
		String text = editable.toString();
		int from = 0;
		do {
			// The +1 turns a missing '<' (-1) into 0, which ends the loop.
			int start = text.indexOf("<", from) + 1;
			if (start == 0) {
				return;
			}
			int end = text.indexOf(">", start);
			try {
				String tag = text.substring(start, end);
				int comma = tag.indexOf(',');
				ImageSpan span;
				if (comma == -1) {
					span = createSpan(lookupDrawableId(tag, spanNames, spanDrawables), 0);
				} else {
					String tagName = tag.substring(0, comma);
					String argument = tag.substring(comma + 1);
					// An argument that is not a digit from 0 to 9 throws here. The exception is
					// caught, and that tag stays plain text.
					int digitId = tagName.equals("number") ? numberDrawables[Integer.valueOf(argument).intValue()] : 0;
					span = createSpan(lookupDrawableId(tagName, spanNames, spanDrawables), digitId);
				}
				// The span covers the whole tag, from '<' through '>' inclusive.
				editable.setSpan(span, start - 1, end + 1, 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// With no closing '>', end is -1, substring throws, and from becomes 0, which ends the
			// loop.
			from = end + 1;
		} while (from > 0);
	}
	
	/**
	 * Lays out a left cap, the tag image, an optional digit image (skipped when the second id is
	 * 0) and a right cap side by side. Each layer is inset by the widths before and after it. With
	 * widths 4, 20, 8, 4 the total is 36, and the digit layer has left inset 24 and right inset 4.
	 */
	final ImageSpan createSpan(int nameId, int extId) {
		Resources res = getResources();
		
		BitmapDrawable startImage = new BitmapDrawable(res, BitmapFactory.decodeResource(res, R.drawable.rename_span_left));
		BitmapDrawable middleImage = new BitmapDrawable(res, BitmapFactory.decodeResource(res, nameId));
		BitmapDrawable extImage = null;
		if (extId != 0) {
			extImage = new BitmapDrawable(res, BitmapFactory.decodeResource(res, extId));
		}
		BitmapDrawable endImage = new BitmapDrawable(res, BitmapFactory.decodeResource(res, R.drawable.rename_span_right));
		
		int startWidth = startImage.getBitmap().getWidth();
		int middleWidth = middleImage.getBitmap().getWidth();
		int extWidth = 0;
		if (extImage != null) {
			extWidth = extImage.getBitmap().getWidth();
		}
		int endWidth = endImage.getBitmap().getWidth();
		
		LayerDrawable layers;
		if (extImage == null) {
			layers = new LayerDrawable(new Drawable[]{
                              startImage, middleImage, endImage
                              });
			
			layers.setLayerInset(0, 0, 0, endWidth + middleWidth, 0);
			layers.setLayerInset(1, startWidth, 0, endWidth, 0);
			layers.setLayerInset(2, startWidth + middleWidth, 0, 0, 0);
		} else {
			layers = new LayerDrawable(new Drawable[]{
                              startImage, middleImage, extImage, endImage
                              });
			
			layers.setLayerInset(0, 0, 0, endWidth + middleWidth + extWidth, 0);
			layers.setLayerInset(1, startWidth, 0, extWidth + endWidth, 0);
			layers.setLayerInset(2, startWidth + middleWidth, 0, endWidth, 0);
			layers.setLayerInset(3, startWidth + middleWidth + extWidth, 0, 0, 0);
		}
		
		layers.setBounds(0, 0, startWidth + endWidth + middleWidth + extWidth, startImage.getBitmap().getHeight());
		// 1 is ImageSpan.ALIGN_BASELINE.
		return new ImageSpan(layers, 1);
	}
	
	@Override
	public final Bundle saveState() {
        Bundle bundle = super.saveState();
		Data.putArrayToBundle(files, "source", bundle);
		bundle.putString("edit", this.nameEdit.getText().toString());
		return bundle;
	}
	
	/**
	 * Returns the drawable of the first matching name, or 0 when none matches.
	 */
	private static int lookupDrawableId(String name, String[] names, int[] drawables) {
		int id = 0;
		for (int i = 0; i < names.length; i++) {
			if (name.equals(names[i])) {
				id = drawables[i];
				break;
			}
		}
		return id;
	}
	
	@Override
	public final void showCentered() {
		if (multipleFiles) {
			super.showAt(360, 320);
		} else {
			super.showAt(360, 160);
		}
		
		Workspace.postToUiThread(new FocusFormRunnable(this));
	}
	
	/**
	 * Setup is posted to the UI thread rather than done here. An empty array throws at folders[0].
	 */
	public RenameWindow(Context context, Data[] folders) {
		super(context, WindowOptions.JUST_CLOSE);
		
		if (folders.length > 1) {
			Workspace.postToUiThread(new RenameWindowSetup(this, folders));
			// Selects the larger showCentered size for several files.
			multipleFiles = true;
		} else {
			Data folder = folders[0];
			Workspace.postToUiThread(new RenameWindowSetupRunnable(this, folder));
		}
	}
}
