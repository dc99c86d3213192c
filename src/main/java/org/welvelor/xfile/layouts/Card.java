/*
 * LinearLayout drawn on the card drawable background; every constructor calls setup.
 */
package org.welvelor.xfile.layouts;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import org.welvelor.xfile.R;

/**
 * A simple 'card' like box
 */
public class Card extends LinearLayout {

	public Card(Context context) {
		super(context);
		setup(null);
	}

	public Card(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup(attrs);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public Card(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setup(attrs);
	}

	/**
	 * attrs is accepted but not read; only the background resource is set.
	 */
	public void setup(AttributeSet attrs) {
		setBackgroundResource(R.drawable.card);
	}
}
