package org.welvelor.xfile.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * A normal EditText that clears focus when back is pressed before the soft keyboard handles it.
 *
 * @see EditText
 */
public class EditTextAutoUnfocus extends EditText
{
	/**
	 * Constructor
	 */
	public EditTextAutoUnfocus(Context context)
	{
		super(context);
	}

	/**
	 * Constructor
	 */
	public EditTextAutoUnfocus(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Constructor
	 */
	public EditTextAutoUnfocus(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event)
	{
		boolean eventDispatched = false;
		// Back clears focus and returns false, so the event still reaches the input method, which
		// closes the keyboard. Other keys are dispatched normally.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
		{
			clearFocus();
		}
		else
			eventDispatched = super.onKeyPreIme(keyCode, event);
		return eventDispatched;
	}
}
