/*
 * Runnable that fills in and shows a window's info header: title text, up to two optional buttons,
 * background and text colours, then a drop-down animation. The only constructor takes a single
 * button and leaves the second one null and both colours zero, so the second button is hidden and
 * the default colours apply.
 */
package org.welvelor.xfile.windows;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.welvelor.xfile.R;
import org.welvelor.xfile.XFile;
import org.welvelor.xfile.imagecache.ThemeColors;

final class HeaderUpdater implements Runnable
{
	final Window					window;
	final String					title;
	final int						backgroundColor;
	final int						textColor;
	final String					button1Text;
	final View.OnClickListener		button1Listener;
	final String					button2Text;
	final View.OnClickListener		button2Listener;

	HeaderUpdater(Window window, String title, String button0, View.OnClickListener listener0)
	{
		this.window = window;
		this.title = title;
		this.backgroundColor = 0;
		this.textColor = 0;
		this.button1Text = button0;
		this.button1Listener = listener0;
		this.button2Text = null;
		this.button2Listener = null;
	}

	@Override
	public final void run()
	{
		// Header views are looked up on every run, so the runnable keeps no view references of its
		// own.
		LinearLayout	layout = ((LinearLayout) window.headerContainer.findViewById(R.id.windowInfoHeader));
		TextView		header = (TextView) layout.findViewById(R.id.windowInfoHeaderText);
		Button			button0 = (Button) layout.findViewById(R.id.windowInfoHeaderButton1);
		Button			button1 = (Button) layout.findViewById(R.id.windowInfoHeaderButton2);

		header.setText(title);

		int	_background = backgroundColor;
		int _text = textColor;

		// zero means "use the default color"
		if (_background == 0) _background = ThemeColors.accentColor;
		// Example: with both fields zero, the background becomes ThemeColors.accentColor and the
		// text opaque white; a real colour of 0, fully transparent black, cannot be chosen.
		if (_text == 0) _text = 0xFFFFFFFF;

		// A null label hides the button with GONE so it takes no space; otherwise visibility is
		// set again in case an earlier run hid it.
		if (button1Text == null) button0.setVisibility(View.GONE);
		else
		{
			button0.setVisibility(View.VISIBLE);
			button0.setText(button1Text);
			button0.setOnClickListener(button1Listener);
			// Buttons use the same text colour as the title so the header reads as one piece.
			button0.setTextColor(_text);
		}

		if (button2Text == null) button1.setVisibility(View.GONE);
		else
		{
			button1.setVisibility(View.VISIBLE);
			button1.setText(button2Text);
			button1.setOnClickListener(button2Listener);
			button1.setTextColor(_text);
		}

		layout.setBackgroundColor(_background);
		header.setTextColor(_text);
		// The header is made visible before the show animation starts, since a GONE view draws no
		// animation.
		layout.setVisibility(View.VISIBLE);
		layout.startAnimation(AnimationUtils.loadAnimation(XFile.getContext(), R.anim.dropdownmenu_show));
	}
}
