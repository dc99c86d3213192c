package org.welvelor.xfile.layouts;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import org.welvelor.xfile.R;
import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.XFile;

/**
 * A dropdown menu shown as an overlay on the root layout. Only one menu is shown at a time.
 */
public class DropdownMenu extends CardView implements Dismissable
{
	/**
	 * The internal listener for when the menu is shown
	 */
	private LayoutMarker onShowListener;
	/**
	 * The instance showing, there can only be one instance at a time
	 */
	private static DropdownMenu instance;
	/**
	 * A runnable posted after the position was corrected in onMeasure
	 */
	private Runnable relayoutTask = new DropdownLayoutRefresher(this);
	/**
	 * Indicator to indicate that any item has an icon
	 */
	private boolean hasIcons;
	/**
	 * The layout params for the dropdown menu. These layout params contain width, height and the margin
	 */
	XAbsoluteLayout.LayoutParams layoutParams;
	/**
	 * <p>The preferred location of dropdown menu</p>
	 */
	int anchorSide;
	/**
	 * <p>Indicator to indicate whether the last added view is a divider</p>
	 */
	private boolean dividerShown;
	/**
	 * The scroll view to enclose the scrolling items
	 */
	ScrollView scrollView;
	/**
	 * Enclose all the items by linear layout
	 */
	LinearLayout itemContainer;

	/**
	 * This creates the menu by passing the dropdown as the context
	 *
	 * @param context The @{code Context} to access resources.
	 *
	 * @return the dropdown menu object
	 */
	public static DropdownMenu create(Context context)
	{
		return new DropdownMenu(context);
	}

	/**
	 * @return the boolean showing the state of the instance of dropdown menu. If there is any existing menu, it returns true otherwise false
	 */
	private static boolean isShowing()
	{
		return instance != null;
	}

	/**
	 * Plays the hide animation on the menu currently shown.
	 */
	public static void hide()
	{
		if (isShowing())
		{
			// Only starts the animation; the menu stays the tracked instance until it is
			// dismissed. Does nothing when no menu is showing.
			Animation hideAnimation;
			Workspace workspace = Workspace.getOrCreate();
			switch (AnchorSide.CASES[instance.anchorSide - 1])
			{
				case 1:
				case 2:
					hideAnimation = AnimationUtils.loadAnimation(XFile.getContext(), R.anim.dropdownmenu_hide);
					break;
				default:
					hideAnimation = AnimationUtils.loadAnimation(XFile.getContext(), R.anim.dropdownmenu_hide);
					break;
			}
			hideAnimation.setAnimationListener(new DropdownHideListener());
			instance.startAnimation(hideAnimation);
		}
	}

	/**
	 * Dismiss the menu if it is showing by removing it from from the view hierarchy.
	 */
	public static void dismissImmediately()
	{
		// Removes the overlay and clears the tracked instance. Does nothing when no menu is
		// showing.
		if (isShowing())
		{
			Workspace.getOrCreate().getRootLayout().removeOverlay(instance);
			instance = null;
		}
	}

	/**
	 * Constructor
	 *
	 * @param context The @{code Context} passed to access resources.
	 */
	private DropdownMenu(Context context)
	{
		super(context);
		Workspace.postToUiThread(new DropdownMenuInitializer(this));
	}

	/**
	 * This method includes additional layout parameters to the menu so that it can be set at the proper position.
	 * Internally this calls on {@code Workspace.getOrCreate()}.
	 * @param widthMeasureSpec  the width as per the measure specification
	 * @param heightMeasureSpec the height as per the measure specification
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Get workspace and measure
		Workspace workspace = Workspace.getOrCreate();
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();

		boolean needsRelayout = false;
		int padding = (int) (4f * workspace.density);
		// anchorSide is 1-based; 0 or an unmapped value fails on the array index. Cases 1 to 3
		// shift the position once and set anchorSide to DROPDOWN, because setLayoutParams below
		// triggers another measure pass. For example, with a 4dp padding of 8px at density 2, case
		// 2 turns x=500 with width 200 into 308.
		switch (AnchorSide.CASES[anchorSide - 1])
		{
			case 1:
				layoutParams.x -= padding;
				layoutParams.y += padding - height;
				anchorSide = AnchorSide.DROPDOWN;
				break;
			case 2:
				layoutParams.x -= width - padding;
				layoutParams.y += padding - height;
				anchorSide = AnchorSide.DROPDOWN;
				break;
			case 3:
				layoutParams.x -= width - padding;
				layoutParams.y -= padding;
				anchorSide = AnchorSide.DROPDOWN;
				break;
			case 4:
			{
				// Check if the menu fits below, if not, move it above
				if (layoutParams.y + 86 * workspace.density > workspace.screenHeight)
				{
					layoutParams.x -= padding;
					layoutParams.y += padding - height;
				}
			}
			break;
		}

		// Horizontal position is clamped so that at most 4dp hangs past either edge, e.g. x=-20
		// becomes -8 at density 2.
		if (layoutParams.x < -4 * workspace.density) // If model menu covers left edge of screen, set X to left border of screen
		{
			layoutParams.x = (int) (-4 * workspace.density);
			needsRelayout = true;
		}
		else if (layoutParams.x + width > workspace.screenWidth + 4 * workspace.density) // If model menu covers right edge of screen, set X to right border of screen
		{
			layoutParams.x = (int) (workspace.screenWidth - width + 4 * workspace.density);
			needsRelayout = true;
		}

		// A top clamp or a height limit always leads to relayout. The early return only happens
		// when neither applies and x was not clamped.
		if (layoutParams.y < -4 * workspace.density) // If model menu covers top edge of screen, set Y to top border of screen
			layoutParams.y = (int) (-4 * workspace.density);
		// If model menu covers bottom edge of screen, limit its height to the screen
		else if (layoutParams.y + height > workspace.screenHeight + 4 * workspace.density)
		{
			layoutParams.height = (int) (4 * workspace.density + (workspace.screenHeight - layoutParams.y));
		}
		else
			// Do not relayout if nothing has changed
			if (!needsRelayout)
				return;

		// Re-layout if the layout params changed
		setLayoutParams(layoutParams);

		post(relayoutTask);
	}

	/**
	 * Shows the dropdown menu at provided x y coordinates. Internally this calls on {@code showAtPosition()}.
	 *
	 * @param x          the x coordinate passed
	 * @param y          the y coordinate passed
	 * @param sideAnchor the location sideAnchor for the dropdown
	 */
	public final void show(int x, int y, int sideAnchor)
	{
		anchorSide = sideAnchor;
		showAtPosition(x, y);
	}

	/**
	 * Shows the dropdown menu at provided view and location. Internally this calls on {@code showAtPosition()}
	 *
	 * @param view       the view on which it's to be shown
	 * @param sideAnchor the location sideAnchor for the dropdown
	 */
	public final void showAt(View view, int sideAnchor)
	{
		anchorSide = sideAnchor;
		int[] locationOnScreen = new int[2];
		view.getLocationOnScreen(locationOnScreen);
		switch (AnchorSide.CASES[sideAnchor - 1])
		{
			case 1:
				showAtPosition(locationOnScreen[0] + view.getWidth() / 2, locationOnScreen[1]);
				break;
			case 2:
				showAtPosition(locationOnScreen[0] + view.getWidth(), locationOnScreen[1]);
				break;
			case 3:
				showAtPosition(locationOnScreen[0] + view.getWidth(), locationOnScreen[1] + view.getHeight());
				break;
			default:
				showAtPosition(locationOnScreen[0], locationOnScreen[1] + view.getHeight());
				break;
		}
	}

	/**
	 * Set width and height
	 */
	public void setSize(int width,
		int height)
	{
		// Must be called before show, showAt or showAtPosition, which write into these layout
		// params.
		layoutParams = new XAbsoluteLayout.LayoutParams(width, height, 0, 0);
	}

	/**
	 * Shows the menu at the given screen position
	 */
	public final void showAtPosition(int x, int y)
	{
		// First dismiss the old context menu if it exists
		dismissImmediately();

		// If no item has an icon, remove the icon views
		if (!hasIcons)
		{
			// Only DropdownMenuItem children are touched, so dividers are left as they are.
			for (int index = 0; index < itemContainer.getChildCount(); index++)
			{
				View child = itemContainer.getChildAt(index);
				if (child != null && child instanceof DropdownMenuItem)
					((DropdownMenuItem) child).removeViewAt(0); // Remove ImageView
			}
		}

		// Calculate layout position
		Workspace workspace = Workspace.getOrCreate();
		// The given position is adjusted by the workspace offsets before onMeasure shifts it by
		// the anchor side.
		layoutParams.x = x - workspace.originX;
		layoutParams.y = y - workspace.originY;
		setLayoutParams(layoutParams);

		// Create custom animation
		Animation showAnimation;
		switch (AnchorSide.CASES[anchorSide - 1])
		{
			case 1:
			case 2:
				showAnimation = AnimationUtils.loadAnimation(XFile.getContext(), R.anim.dropdownmenu_show);
				break;
			default:
				showAnimation = AnimationUtils.loadAnimation(XFile.getContext(), R.anim.dropdownmenu_show);
				break;
		}

		// Add as top most overlay and show with animation
		workspace.getRootLayout().addOverlay(this);
		Workspace.runOnUiThread(new DropdownAnimationStarter(this, showAnimation), true);

		// Set instance to this instance
		instance = this;
	}

	/**
	 * Method to add single item to the dropdown menu.
	 * This method creates the item if it is enabled.
	 *
	 * @param icon                  the icon to be used
	 * @param label                 the label to be used
	 * @param enabled               the enable state
	 * @param clickListener         the click listener
	 * @param itemDismissesDropdown the dismiss flag
	 *
	 * @return the dropdown item created.
	 */
	public final DropdownMenuItem addItem(Drawable icon,
		String label,
		boolean enabled,
		View.OnClickListener clickListener,
		boolean itemDismissesDropdown)
	{
		// Only add item to menu if enabled
		DropdownMenuItem item = null;
		// Returns null for a disabled item, which is not added at all.
		if (enabled)
		{
			item = DropdownMenuItem.create(icon,
				label,
				enabled,
				itemDismissesDropdown ? new DropdownImmediateDismissClickListener(this, clickListener) : new DropdownDismissClickListener(this, clickListener));
			hasIcons |= ((ImageView) item.findViewById(R.id.dropdown_item_icon)).getDrawable() != null;
			itemContainer.addView(item);
			// Mark divider not shown when next item added
			dividerShown = false;
		}
		return item;
	}

	/**
	 * Method to add single item to the dropdown menu
	 * This function internally calls {@code addItem(icon, label, enabled, listener, false)}
	 *
	 * @return the dropdown item created.
	 */
	public final DropdownMenuItem addItem(int iconResource,
		String label,
		boolean enabled,
		View.OnClickListener listener)
	{
		Drawable icon = null;
		// Resource 0 means no icon.
		if (iconResource != 0)
		{
			icon = getContext().getResources().getDrawable(iconResource);
		}
		return addItem(icon, label, enabled, listener, false);
	}

	/**
	 * Method to add single item to the dropdown menu
	 * This function internally calls {@code addItem(iconId, label, enabled, listener)}
	 *
	 * @return the dropdown item created.
	 */
	public final DropdownMenuItem addItem(int iconResource,
		int labelResource,
		boolean enabled,
		View.OnClickListener listener)
	{
		// Resource 0 gives an empty label.
		String label = labelResource != 0 ? getContext().getString(labelResource) : "";
		return addItem(iconResource,
			label,
			enabled,
			listener);
	}

	/**
	 * Adds a divider to the list of item separating it
	 */
	public final void addDivider()
	{
		// Consecutive dividers collapse into one; adding an item clears the flag. A divider added
		// before any item is still shown.
		if (!dividerShown)
		{
			LinearLayout container = itemContainer;
			ImageView dividerItem = new ImageView(getContext());
			Workspace workspace = Workspace.getOrCreate();
			dividerItem.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, (int) (1f * workspace.density)));
			dividerItem.setBackgroundColor(getResources().getColor(R.color.divider));
			dividerItem.setScaleType(ImageView.ScaleType.FIT_XY);
			container.addView(dividerItem);
		}
		dividerShown = true;
	}

	/**
	 * Sets a listener to be called when the dialog shows
	 *
	 * @param listener the listener to setup
	 */
	public void setOnShowListener(LayoutMarker listener)
	{
		onShowListener = listener;
	}

	/**
	 * Method to add single item to the dropdown menu
	 * This function internally calls {@code addItem(resId, Id, true, listener)}
	 *
	 * @return the dropdown item created.
	 */
	public final DropdownMenuItem addItem(int resId, int labelId, View.OnClickListener listener)
	{
		return addItem(resId, labelId, true, listener);
	}

	/**
	 * Method to add single item to the dropdown menu
	 * This function internally calls {@code addItem(resId, name, true, listener)}
	 *
	 * @param name the name of the item which needs to be added
	 *
	 * @return the dropdown item created.
	 */
	public final DropdownMenuItem addItem(String name,
		View.OnClickListener listener)
	{
		return addItem(0, name, true, listener);
	}

	/**
	 * Dismiss
	 */
	@Override
	public final void dismiss()
	{
		instance = null;
	}
}
