package org.welvelor.xfile.layouts;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.faizmalkani.floatingactionbutton.FloatingActionButton;

import org.welvelor.xfile.R;
import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.XFile;

/**
 * A floating button for ejected windows; clicking it asks the root layout to restore them.
 */
public class EjectedWindowsIndicator extends FloatingActionButton implements View.OnClickListener
{
	/**
	 * the size of the ejected windows indicator
	 */
	private int size;
	/**
	 * the top margin for the indicator
	 */
	private int topMargin;
	/**
	 * the left margin for the indicator
	 */
	private int leftMargin;
	/**
	 * the show animation to be run for the indicator
	 */
	Animation showAnimation;
	/**
	 * the hide animation to be run for the indicator
	 */
	Animation hideAnimation;

	/**
	 * the context for the object
	 */
	public EjectedWindowsIndicator(Context context)
	{
		super(context);

		// Calculate sizes and margins
		Workspace workspace = Workspace.getOrCreate();
		// 72dp square placed at (16dp, 16dp); at density 2 that is 144px at (32, 32).
		size = (int) (72f * workspace.density);
		int margin = (int) (16f * workspace.density);
		leftMargin = margin;
		topMargin = margin;

		setLayoutParams(new XAbsoluteLayout.LayoutParams(size, size, margin, margin));

		// Prepare animations
		showAnimation = AnimationUtils.loadAnimation(XFile.getContext(), R.anim.fade_in);
		hideAnimation = AnimationUtils.loadAnimation(XFile.getContext(), R.anim.fade_out);

		// Starts hidden; the prepared animations are used when it is shown or hidden.
		setVisibility(View.GONE);
		setOnClickListener(this);
	}

	/**
	 * @return the size of the ejected windows indicator
	 */
	public final int getSize()
	{
		return size;
	}

	/**
	 * @return the left margin of the view
	 */
	public final int getLeftMargin()
	{
		return leftMargin;
	}

	/**
	 * @return the top margin of the view
	 */
	public final int getTopMargin()
	{
		return topMargin;
	}

	/**
	 * Click listener at Root
	 */
	@Override
	public void onClick(View v)
	{
		// The ejected windows indicator has been tapped, so restore all ejected windows
		Workspace.getOrCreate().getRootLayout().restoreEjectedWindows();
	}
}
