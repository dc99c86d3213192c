/*
 * Builds menu rows by inflating a layout whose root must be this class. It then fills in an
 * optional tinted icon and a padded label in the workspace's light font, and attaches a click
 * listener only when the row is enabled.
 */
package org.welvelor.xfile.layouts;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.welvelor.xfile.R;
import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.XFile;
import org.welvelor.xfile.imagecache.ThemeColors;

/**
 * DropdownMenu item
 */
public class DropdownMenuItem extends RelativeLayout
{
	/**
	 * Label
	 */
	private TextView label;

	/**
	 * Constructor
	 */
	public DropdownMenuItem(Context context)
	{
		super(context);
	}

	/**
	 * Constructor
	 */
	public DropdownMenuItem(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Constructor
	 */
	public DropdownMenuItem(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Create
	 */
	public static DropdownMenuItem create(Drawable icon, String name, boolean enabled, View.OnClickListener listener)
	{
		Workspace workspace = Workspace.getOrCreate();
		// The row is inflated without a parent, so the caller adds it to a container, as
		// DropdownMenu.addItem does.
		DropdownMenuItem item = (DropdownMenuItem) LayoutInflater.from(XFile.getAppContext()).inflate(R.layout.dropdown_item, null);

		// Setup padding and icon, name
		item.label = (TextView) item.findViewById(R.id.dropdown_item_text);
		int p = (int) (4f * workspace.density);
		item.label.setPadding(p, p, p, p);

		// A null icon leaves the icon view empty. DropdownMenu checks that drawable to decide
		// whether every row removes its icon view.
		if (icon != null)
		{
			ImageView icView = (ImageView) item.findViewById(R.id.dropdown_item_icon);
			icView.setImageDrawable(icon);
			icView.setColorFilter(ThemeColors.primaryColor);
		}

		// Set label's attributes
		item.label.setTypeface(workspace.robotoLight);
		item.label.setText(name);
		item.label.setEnabled(enabled);

		// Bind onclick listener
		if (enabled)
			item.setOnClickListener(listener);

		return item;
	}
}
