/*
 * Horizontal bar that hides the items that do not fit its width and shows an overflow button in
 * their place. The overflow button is added as the last child once inflation finishes. Each size
 * change recomputes how many item slots fit, sets child visibility, and then posts
 * ActionBarRelayout on the handler.
 */
package org.welvelor.xfile.layouts;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import org.welvelor.xfile.R;

public class ActionBar extends android.widget.LinearLayout {

	private Handler handler;
	private int itemSize;

	ImageButton overflowButton;

	public ActionBar(Context context) {
		super(context);
		initViews(context);
	}

	public ActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public ActionBar(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {
		handler = new Handler();

		// Width of one slot in pixels; the bar's width is divided by it.
		itemSize = (int) context.getResources().getDimension(org.welvelor.xfile.R.dimen.topbar_item_size);

		overflowButton = new ImageButton(context, null, 0, org.welvelor.xfile.R.style.TopbarItem);
		overflowButton.setImageResource(org.welvelor.xfile.R.drawable.ic_menu_moreoverflow_normal_holo_light);
		overflowButton.setOnClickListener(new OverflowClickListener(this));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Added after the inflated children so that it is child N - 1, which onSizeChanged treats
		// as the overflow button; it joins the bar only when the bar is inflated.
		addView(overflowButton);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		int fit = w / itemSize;

		final int N = getChildCount();

		if (getChildCount() - 1 <= fit)
		{
			for (int i = 0; i < N - 1; ++i)
			{
				getChildAt(i).setVisibility(View.VISIBLE);
			}
			getChildAt(N - 1).setVisibility(View.GONE);
		}

		else
		{
			// One slot is kept for the overflow button: with w 300 and itemSize 48, fit is 6, so
			// of 8 items the first 5 show and the other 3 are gone.
			int minusOverflow = fit - 1;

			for (int i = 0; i < N - 1; ++i)
			{
				if (i < minusOverflow) getChildAt(i).setVisibility(View.VISIBLE);
				else getChildAt(i).setVisibility(View.GONE);
			}

			getChildAt(N - 1).setVisibility(View.VISIBLE);
		}

		// Posted rather than run inline, so it happens after this callback returns.
		handler.post(new ActionBarRelayout(this));
	}
}
