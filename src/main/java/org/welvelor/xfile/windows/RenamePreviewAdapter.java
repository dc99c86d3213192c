/*
 * Supplies the rows of the rename preview list, one per entry of the window's files array. Each
 * row shows the path, the current name and the name the current pattern would give.
 */
package org.welvelor.xfile.windows;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.welvelor.xfile.R;
import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.XFile;

final class RenamePreviewAdapter extends BaseAdapter {
	// <editor-fold defaultstate="collapsed" desc="Class variables">
	final RenameWindow window;
	// </editor-fold>

	public RenamePreviewAdapter(RenameWindow window) {
		super();
		this.window = window;
	}

	@Override
	public final int getCount() {
		return window.files.length;
	}

	@Override
	public final Object getItem(int i) {
		return window.files[i];
	}

	@Override
	public final long getItemId(int i) {
		return 0;
	}

	@Override
	public final View getView(int i, View recycle, ViewGroup parent) {
		Workspace app;
		LayoutInflater inflater;
		LinearLayout item;
		TextView view;
		app = window.getApp();
		inflater = LayoutInflater.from(XFile.getAppContext());
		// A new row is inflated on every call, and each of its three text views gets the light
		// typeface.
		item = (LinearLayout) inflater.inflate(R.layout.rename_list_item, null);
		view = (TextView) item.findViewById(R.id.rename_path);
		view.setTypeface(app.robotoLight);
		view.setText(window.files[i].getPath());
		view = (TextView) item.findViewById(R.id.rename_old);
		view.setTypeface(app.robotoLight);
		view.setText(window.files[i].getName());
		view = (TextView) item.findViewById(R.id.rename_new);
		view.setTypeface(app.robotoLight);
		// buildNewName reads the window's current namePattern, so rows redrawn after
		// RefreshClickListener notifies show the new pattern's result.
		view.setText(window.buildNewName(i));
		return item;
	}
}
