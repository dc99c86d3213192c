/*
 * Base class of the workspace's floating windows: a LinearLayout placed on an XAbsoluteLayout by
 * x, y, width and height, with a title bar, a header holder for info, type and refresh bars, and a
 * content holder. Most visible changes, such as showing, closing, maximizing, activating and new
 * content, are posted to the UI thread as small Runnable classes that take this window; opening
 * another window runs on a WindowOpenThread. While a cover window is set, file actions are
 * forwarded to it, and touches and keys only activate and shake it. saveState writes bounds and
 * flags to a Bundle, and restoreWindow rebuilds a window from one by reflection.
 */
package org.welvelor.xfile.windows;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Xml;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.swipedismiss.SwipeDismissTouchListener;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import org.welvelor.xfile.FileAction;
import org.welvelor.xfile.R;
import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.XApp;
import org.welvelor.xfile.XFile;
import org.welvelor.xfile.imagecache.ThemeColors;
import org.welvelor.xfile.layouts.DragView;
import org.welvelor.xfile.layouts.DropListener;
import org.welvelor.xfile.layouts.DropTarget;
import org.welvelor.xfile.layouts.XAbsoluteLayout;
import org.welvelor.xfile.layouts.XToaster;
import org.welvelor.refresh.AnimationHolder;

public class Window extends LinearLayout implements DropTarget {
	/**
	 * Static, shared by all windows: the action of the last event that dispatchTouchEvent received
	 * while its window had no cover.
	 */
	private static int lastTouchAction;
	public Drawable windowIcon;
	public LinearLayout labelBar;
	public WindowOptions labelBarStyle;
	public TextView titleView;
	public ImageButton backButton;
	public ImageButton minimizeButton;
	public Resources resources;

	ViewGroup headerContainer;
	public ViewGroup titleBar;
	public View contentView;
	public View actionBar;
	protected ImageButton closeButton;
	public boolean maximized, displayed, minimized, resizable, enabled,
			active, isCover;
	boolean shown, hasTitleBar;
	FrameLayout refreshContainer;
	ViewGroup refreshHeader;
	public boolean fullscreen;
	/**
	 * drawShadow switches on both the translucent overlay in dispatchDraw and the redirection of
	 * touches through touchDispatcher.
	 */
	boolean drawShadow;
	int cachedFlags;
	int orientation;
	/**
	 * Screen point that the minimize and restore animations move toward and from; -1 in targetX
	 * turns that movement off. Set by setAnimationOrigin.
	 */
	int targetX = -1, targetY = -1;
	XAbsoluteLayout.LayoutParams layoutParams;
	/**
	 * Only used while drawShadow is set: dispatchTouchEvent hands it every touch, converted into
	 * its target view's coordinates.
	 */
	ResizeTouchHandler touchDispatcher = new ResizeTouchHandler(this);
	/**
	 * Workspace singleton taken at construction; each new window draws its windowId from it, and
	 * readState later replaces that id with the saved one.
	 */
	Workspace app = Workspace.getOrCreate();
	public int windowId = app.nextWindowId();
	protected int positionY;
	protected int positionX;
	/**
	 * All three are set only by setPositionLayout, which then issues the same centered show
	 * request as showCentered.
	 */
	protected boolean positioned;
	private int layoutWidth;
	int left, top;
	int width, height;
	private int layoutHeight;
	private int activeColor;
	WindowEventListener helpListener;
	private WindowMarker sizeChangedListener;
	int colorLight;
	int colorDark;
	private int inactiveColor;
	/**
	 * Scratch rectangle reused by every findDropTarget call, so a lookup allocates no rectangle.
	 */
	private Rect hitRect = new Rect();
	/**
	 * Raw list of DropTargets added by addHitTarget; findDropTarget scans it from the end, so a
	 * later target wins on overlap, and it drops entries no longer attached to a parent.
	 */
	private ArrayList hitTargets = new ArrayList();
	/**
	 * One animation instance serves every animateOpen call; each call replaces its listener, so
	 * only the latest runnable is attached.
	 */
	private final Animation openAnimation = new WindowResizeAnimation(this);
	private TextWatcher textWatcher;
	/**
	 * cover is the window laid over this one; while it is non-null, input is diverted to it, and
	 * saveState records its id under coverID.
	 */
	Window parentWindow, cover;
	/**
	 * Bounds before the window menu's Maximize or a title tap maximized it; restored when it is
	 * toggled back.
	 */
	int savedX, savedY;
	/**
	 * Skips the open animation of the next show only; WindowShowRunnable clears it.
	 */
	boolean skipOpenAnimation;
	/**
	 * Snap zone of the current drag (SizeMode), applied when the drag ends.
	 */
	int sizeMode = SizeMode.NONE;
	XApp appInstance;
	/**
	 * Label of this window in the log.
	 */
	String windowName = getClass().getSimpleName();

	public Window(Context context, WindowOptions style) {
		// The window layout XML is only read as an attribute set for this LinearLayout; the rest
		// of the setup is posted to the UI thread as WindowViewSetup.
		super(context, Xml.asAttributeSet(context.getResources().getXml(R.layout.window)));
		// Without a workspace the window keeps null resources and no setup is posted.
		if (app != null) {
			resources = getContext().getResources();
			Workspace.runOnUiThread(new WindowViewSetup(this, style), true);
		}
	}
	/**
	 * Takes back the keys saveState wrote, the window id included, so that covers find their
	 * owners again. restoreWindow reaches it through the subclass's public (Context, Bundle)
	 * constructor, which builds the window as its other constructors do and then calls this;
	 * restoreWindow and restoreDisplay then apply bounds and minimized state.
	 */
	protected final void readState(Bundle info) {
		windowId = info.getInt("windowID");
		layoutX = info.getInt("pX");
		layoutY = info.getInt("pY");
		layoutWidth = info.getInt("sX");
		layoutHeight = info.getInt("sY");
		layoutId = info.getInt("layoutID");
		maximized = info.getBoolean("maximized");
		displayed = info.getBoolean("displayed");
		minimized = info.getBoolean("minimized");
		resizable = info.getBoolean("resizable");
		fullscreen = info.getBoolean("fullscreen");
		hasTitleBar = info.getBoolean("hasTitleBar");
		isCover = info.getBoolean("isCover");
		orientation = info.getInt("orientation");
	}
	@Override
	public final boolean acceptDrop(int x, int y, int dx, int dy, Object dragInfo) {
		return false;
	}

	public final void addHitTarget(DropTarget layout) {
		hitTargets.add(layout);
	}
	/**
	 * Rebuilds a window from a saveState bundle: the class named under windowClass needs a public
	 * (Context, Bundle) constructor. Only displayed windows that are not covers are shown here;
	 * covers are left for restoreDisplay.
	 */
	public static Window restoreWindow(Context context, Bundle info) {
		Window window = null;
		boolean markInactive = false;
		String className = info.getString("windowClass");
		try {
			window = (Window) Class.forName(className).getConstructor(Context.class,
					Bundle.class).newInstance(context, info);
			if (window.displayed && !window.isCover) {
				if (window.minimized) {
					markInactive = true;
				}
				// Clearing both flags lets showAt pass its !displayed check and makes the later
				// setMinimizedState see a change: a window saved minimized is shown and then
				// hidden again, while one saved visible just stays shown.
				window.minimized = false;
				window.displayed = false;
				window.showCentered();
				window.setLayoutBounds(window.layoutWidth, window.layoutHeight,
						window.layoutX, window.layoutY);
				window.setMinimizedState(markInactive);
			}
		} catch (Exception e) {
			if (e instanceof InvocationTargetException) {
				((InvocationTargetException) e).getCause().printStackTrace();
			}
		}
		return window;
	}
	/**
	 * Counterpart of restoreWindow for covers: only a displayed cover is handled, with its
	 * displayed flag cleared and its saved bounds applied.
	 */
	public final void restoreDisplay() {
		if (displayed && isCover) {
			displayed = false;
			setLayoutBounds(layoutWidth, layoutHeight, layoutX, layoutY);
			setMinimizedState(minimized);
		}
	}
	/**
	 * Bounds come from the live layoutParams and the style from labelBarStyle, so both must be
	 * set; the keys match those that readState and restoreWindow read, and coverID appears only
	 * while a cover is set.
	 */
	public Bundle saveState() {
		Bundle store = new Bundle();
		store.putInt("windowID", windowId);
		if (cover != null) {
			store.putInt("coverID", cover.windowId);
		}
		store.putString("windowClass", getClass().getName());
		store.putInt("pX", layoutParams.x);
		store.putInt("pY", layoutParams.y);
		store.putInt("sX", layoutParams.width);
		store.putInt("sY", layoutParams.height);
		store.putInt("layoutID", layoutId);
		store.putString("style", labelBarStyle.toString());
		store.putBoolean("maximized", maximized);
		store.putBoolean("displayed", displayed);
		store.putBoolean("minimized", minimized);
		store.putBoolean("resizable", resizable);
		store.putBoolean("fullscreen", fullscreen);
		store.putBoolean("hasTitleBar", hasTitleBar);
		store.putBoolean("isCover", isCover);
		store.putInt("orientation", orientation);
		return store;
	}
	public void close() {
		closeAsync();
	}
	/**
	 * Posts a WindowCloser to the UI thread; close does nothing else, so both requests end in the
	 * same close.
	 */
	public void closeAsync() {
		Workspace.runOnUiThread(new WindowCloser(this), true);
	}
	/**
	 * Default of the back hook: nothing consumes back, so onBackPressed closes the window.
	 */
	public boolean canClose() {
		return false;
	}
	/**
	 * Back, as the swipe-close gesture sends it: a window that consumes it (canClose answers
	 * true, e.g. a file window clearing its selection) stays open, any other closes.
	 */
	final void onBackPressed() {
		if (!canClose()) {
			close();
		}
	}
	/**
	 * First step of WindowCloser: marks the close as begun, so a second close request does
	 * nothing.
	 */
	final void prepareClose() {
		shown = true;
	}
	/**
	 * Hook run by WindowCloser when the close starts, before the close animation.
	 */
	public void onClose() {
	}
	/**
	 * Run by WindowCloseFinisher when the close animation has ended, before the window leaves
	 * the root layout: frees what the window holds through the hooks below.
	 */
	public void release() {
		onDispose();
		reloadView();
		reloadVideo();
	}
	/**
	 * Hook of release: stops the players and threads of a closing window.
	 */
	public void onDispose() {
	}
	/**
	 * Hook of release: a file window shuts its view loaders down.
	 */
	public void reloadView() {
	}
	/**
	 * Hook of release: a video window stops playback.
	 */
	public void reloadVideo() {
	}
	/**
	 * Title tap (TitleClickListener). Windows with a menu of their own show it under the title
	 * bar; the default toggles the size.
	 */
	public void showMenu() {
		toggleSize();
	}
	/**
	 * Toggles between maximized and the bounds saved when it was maximized, as the window
	 * menu's Maximize does.
	 */
	final void toggleSize() {
		if (maximized) {
			setLayoutBounds(savedWidth, savedHeight, savedX, savedY);
			maximized = false;
		} else {
			savedWidth = layoutParams.width;
			savedHeight = layoutParams.height;
			savedX = layoutParams.x;
			savedY = layoutParams.y;
			updateLayout();
		}
	}
	/**
	 * Help item of the window menu: opens the introduction pages.
	 */
	static void openHelp() {
		new IntroductionWindow(XFile.getContext()).showCentered();
	}
	/**
	 * Follows the cover chain: an action given to a covered window goes to its cover, and on to
	 * that cover's cover, so only the last window in the chain runs handleAction, and its answer
	 * is returned.
	 */
	public final boolean dispatchAction(FileAction action) {
		if (cover != null) {
			return cover.dispatchAction(action);
		} else if (handleAction(action)) {
			return true;
		}
		return false;
	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Windows that are not frontmost report key events as unhandled; the frontmost one handles
		// them normally unless it is covered.
		if (isFrontmost()) {
			if (cover == null) {
				return super.dispatchKeyEvent(event);
			}
			// A covered window hands focus to its cover and shakes it
			activate();
			cover.activate();
			cover.startAnimation(AnimationUtils.loadAnimation(XFile.getAppContext(),
					R.anim.shake));
			return true;
		}
		return false;
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// An uncovered window remembers the action, activates itself on ACTION_DOWN, and then
		// either dispatches normally or, with drawShadow, passes the event to touchDispatcher.
		if (cover == null) {
			lastTouchAction = ev.getAction();
			if (lastTouchAction == MotionEvent.ACTION_DOWN) {
				activate();
			}
			if (!drawShadow) {
				return super.dispatchTouchEvent(ev);
			}
			View touchTarget = touchDispatcher.getTargetView();
			int[] loc = new int[2];
			int[] loc2 = new int[2];
			getLocationOnScreen(loc);
			touchTarget.getLocationOnScreen(loc2);
			// Shifts the event from this window's coordinates to the target view's: with the
			// window at screen (100, 200) and the target at (110, 260), a touch at (30, 80)
			// becomes (20, 20).
			ev.offsetLocation(loc[0] - loc2[0], loc[1] - loc2[1]);
			return touchDispatcher.handleTouch(touchTarget, ev);
		}
		// A covered window swallows the touch: it activates itself, then its cover, and shakes the
		// cover.
		activate();
		cover.activate();
		cover.startAnimation(AnimationUtils.loadAnimation(XFile.getAppContext(),
				R.anim.shake));
		return true;
	}
	protected boolean handleAction(FileAction action) {
		return false;
	}
	public void setPositionLayout(int x, int y) {
		positioned = true;
		positionX = x;
		positionY = y;
		showCentered();
	}
	public void showCentered() {
		showAt(-3, -3);
	}
	/**
	 * Shows only with a valid license and only when not yet displayed, so repeated calls on a
	 * displayed window do nothing; without a valid license the expired notice is toasted instead
	 * and nothing is shown.
	 */
	public final void showAt(int pX, int pY) {
		if (XApp.isLicenseValid()) {
			if (!displayed) {
				Workspace.runOnUiThread(new WindowShowRunnable(this, pX, pY),
						true);
				return;
			}
			return;
		}
		XToaster.showToast(R.string.xfile_expired,
				R.string.xfile_expired_msg, 6000);
	}
	/**
	 * Stores the screen point for setMinimizedAnimated; passing -1 for x turns off the movement
	 * toward it.
	 */
	public final void setAnimationOrigin(int x, int y) {
		targetX = x;
		targetY = y;
	}
	// Returns the topmost registered drop target under the point (or this window);
	// location receives the point relative to that target
	public final DropTarget findDropTarget(int x, int y, int[] location) {
		Rect hitRect = this.hitRect;
		ArrayList hitTargets = this.hitTargets;
		DropTarget target;
		// Walks backwards so that removing index i skips none of the entries still to visit, and
		// so that the target added last is tested first.
		for (int i = hitTargets.size() - 1; i >= 0; i--) {
			target = (DropTarget) hitTargets.get(i);
			if (target.getParent() == null) {
				hitTargets.remove(i);
			} else {
				target.getHitRect(hitRect);
				target.getLocationOnScreen(location);
				// getHitRect gives the parent's coordinates; adding screen position minus left and
				// top moves the rectangle to the screen. For a target at left 10, top 20 and on
				// screen at (50, 100), (10, 20, 110, 70) becomes (50, 100, 150, 150), and a point
				// (60, 110) is inside and reported as (10, 10).
				hitRect.offset(location[0] - target.getLeft(), location[1] - target.getTop());
				if (hitRect.contains(x, y)) {
					location[0] = x - location[0];
					location[1] = y - location[1];
					return target;
				}
			}
		}
		target = this;
		return target;
	}
	/**
	 * Caps the title at 200 dp (400 px at density 2) and inflates the given layout into the action
	 * bar stub, after which actionBar holds the inflated view instead of the stub.
	 */
	public void setActionBar(int layoutId) {
		if (titleView != null) {
			titleView.setMaxWidth((int) (200.0F * app.density));
		}
		if (actionBar != null) {
			ViewStub actionBarStub = (ViewStub) actionBar;
			if (actionBar != null) {
				actionBarStub.setLayoutResource(layoutId);
				actionBar = actionBarStub.inflate();
			}
		}
	}
	/**
	 * Posts WindowBoundsUpdater to the UI thread, as setFullscreen does after changing the close
	 * button.
	 */
	public final void refreshLayout() {
		Workspace.runOnUiThread(new WindowBoundsUpdater(this), true);
	}
	@Override
	public final void onDragEnter(Object info) {
		// refreshThread is static and shared by all windows. onDragExit must follow an
		// onDragEnter, because it dereferences the thread.
		refreshThread = new MoveToTopThread(this);
		refreshThread.start();
	}
	@Override
	public final void onDragExit() {
		refreshThread.interrupt();
		refreshThread = null;
	}
	@Override
	public final void onDragOver(int x, int y, int xOff, int yOff, DragView dragView, Object dragInfo) {
	}
	@Override
	public final void onDrop(DropListener source, int x, int y, int xOff, int yOff, Object dragInfo) {
	}
	/**
	 * Active look: the title bar in activeColor, a TextColorApplier posted for each leaf view of
	 * the title bar, the light frame, then the onActive hook. setInactiveColor is the mirror, with
	 * inactiveColor, ThemeColorApplier and the dark frame.
	 */
	public void setActiveColor() {
		titleBar.setBackgroundColor(activeColor);
		setTouchListenerRecursive(titleBar, new TextColorApplier(this));
		setBackgroundResource(R.drawable.dialog_light);
		onActive();
	}
	/**
	 * Fullscreen hides the close button; either way the window is then activated and a bounds
	 * update is posted.
	 */
	public void setFullscreen(boolean fullscreen) {
		this.fullscreen = fullscreen;
		if (closeButton != null) {
			closeButton.setVisibility(fullscreen ? GONE : VISIBLE);
		}
		activate();
		refreshLayout();
	}
	public final Workspace getApp() {
		return app;
	}
	/**
	 * titleBar must already exist; the flag is also what saveState stores.
	 */
	public void setHasTitleBar(boolean hasTitleBar) {
		this.hasTitleBar = hasTitleBar;
		if (!hasTitleBar) {
			titleBar.setVisibility(GONE);
		} else {
			titleBar.setVisibility(VISIBLE);
		}
	}
	/**
	 * Looks up the content and header holders of the inflated window layout.
	 */
	final void setupLayout() {
		refreshContainer = (FrameLayout) findViewById(R.id.windowMainContentHolder);
		headerContainer = (ViewGroup) findViewById(R.id.windowSubheader);
	}
	final void applyLayoutParams() {
		setLayoutParams(layoutParams);
	}
	/**
	 * Posts HeaderHideRunnable only when the header holder is not already GONE, so repeated calls
	 * post nothing more.
	 */
	public final void updateVisibility() {
		if (headerContainer.getVisibility() != GONE) {
			Workspace.runOnUiThread(new HeaderHideRunnable(this), true);
		}
	}
	/**
	 * Pairs with restoreFocusState: an active window remembers whether it was minimized and hides,
	 * and restoreFocusState brings that state back. An inactive window is left alone here and
	 * simply shown there.
	 */
	public final void minimizeIfActive() {
		if (active) {
			wasMinimized = minimized;
			setMinimizedState(true);
		}
	}
	public void setInactiveColor() {
		titleBar.setBackgroundColor(inactiveColor);
		setTouchListenerRecursive(titleBar, new ThemeColorApplier(this));
		setBackgroundResource(R.drawable.dialog_dark);
		onInactive();
	}
	/**
	 * Inflates the info header into the header holder and lets a swipe dismiss it through
	 * SwipeDismissCallback; the header's text gets the workspace typeface.
	 */
	public void setInfoable() {
		LayoutInflater.from(XFile.getContext()).inflate(R.layout.window_info_header, headerContainer);
		LinearLayout infoBar = (LinearLayout) headerContainer.findViewById(R.id.windowInfoHeader);
		infoBar.setOnTouchListener(new SwipeDismissTouchListener(infoBar, null, new SwipeDismissCallback(this, infoBar)));
		Workspace.applyTypeface(infoBar);
	}
	/**
	 * The style is looked up in WindowSwitchMaps by ordinal. Cases 1 and 2 add the drop-down arrow
	 * and flat title button and allow resizing; 3 also hides the back button and falls into 4,
	 * which adds the arrow without resizing; 5 forbids and 6 allows resizing with no arrow; other
	 * values leave resizable as it was. A case without an arrow clears any arrow set earlier,
	 * since the end drawable stays null.
	 */
	public void setLabelBarStyle(WindowOptions sizeMode) {
		labelBarStyle = sizeMode;
		Drawable titleEndIcon = null;
		switch (WindowSwitchMaps.labelBarStyleMap[sizeMode.ordinal()]) {
		case 1:
		case 2:
			titleEndIcon = resources.getDrawable(R.drawable.ic_arrow_drop_down_black_18dp);
			titleView.setBackgroundResource(R.drawable.button_flat);
			resizable = true;
			break;
		case 3:
			backButton.setVisibility(View.GONE);
			resizable = false;
			// falls through
		case 4:
			titleEndIcon = resources.getDrawable(R.drawable.ic_arrow_drop_down_black_18dp);
			titleView.setBackgroundResource(R.drawable.button_flat);
			resizable = false;
			break;
		case 5:
			resizable = false;
			break;
		case 6:
			resizable = true;
			break;
		default:
			break;
		}
		if (titleView != null) {
			titleView.setCompoundDrawablesWithIntrinsicBounds(windowIcon, null, titleEndIcon, null);
		}
	}
	/**
	 * Frontmost means being the workspace's current window, not minimized, and matching the task
	 * bar's active id; activate and dispatchKeyEvent rely on it.
	 */
	private boolean isFrontmost() {
		return app.getCurrentWindow() == this && !minimized && app.taskBar.activeWindowId == windowId;
	}
	/**
	 * Posts WindowMaximizeRunnable; toggleSize calls it after saving the bounds it will later
	 * restore.
	 */
	public final void updateLayout() {
		Workspace.runOnUiThread(new WindowMaximizeRunnable(this), true);
	}
	public void onActive() {
	}
	public void onPause() {
	}
	public void onShown() {
	}
	public void onInactive() {
	}
	public void onHidden() {
	}
	public final void moveToBack() {
		// With surfaceInjected set, the window is marked inactive and the whole activity task is
		// moved back; otherwise the workspace shows its desktop.
		if (app.surfaceInjected) {
			active = false;
			XFile activity = XFile.getInstance();
			if (activity != null) {
				activity.moveTaskToBack(true);
			}
		} else {
			app.showDesktop();
		}
	}
	public void setWindowFitToContent() {
		measure(MeasureSpec.makeMeasureSpec(LayoutParams.WRAP_CONTENT, MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(LayoutParams.WRAP_CONTENT, MeasureSpec.AT_MOST));
		// Holds the height despite its name. Measured 480x320 px gives w=480 and a height of
		// 320, centered by halving the leftover screen size.
		int wstep = getMeasuredHeight();
		int w = getMeasuredWidth();
		int x = (app.screenWidth - w) / 2;
		int y = (app.screenHeight - wstep) / 2;
		setLayoutParams(new XAbsoluteLayout.LayoutParams(w, wstep, x, y));
	}
	/**
	 * Converts dp to px: 280 dp is 560 px at density 2. width and margin below do the same for 240
	 * dp and 4 dp.
	 */
	protected static int defaultHeight(Workspace app) {
		return (int) (280.0F * app.density);
	}
	/**
	 * Reapplies the label bar style so the title shows the new icon at its start; labelBarStyle
	 * must already be set.
	 */
	public void setWindowIcon(Drawable drawable) {
		windowIcon = drawable;
		setLabelBarStyle(labelBarStyle);
	}
	public void setWindowIcon(int resId) {
		// mutate() gives this window its own drawable state, so tinting the icon does not change
		// other drawables loaded from the same resource.
		windowIcon = resources.getDrawable(resId).mutate();
		setLabelBarStyle(labelBarStyle);
	}
	public void setWindowTitle(int titleId) {
		setWindowTitle(getResources().getString(titleId));
	}
	/**
	 * The view is not attached here; it only decides whether the text title is shown (null) or
	 * hidden, and then the title width is capped at 200 dp.
	 */
	public void setWindowTitle(View title) {
		if (title == null) {
			titleView.setVisibility(View.VISIBLE);
		} else {
			titleView.setVisibility(View.GONE);
		}
		if (titleView != null) {
			titleView.setMaxWidth((int) (200.0F * app.density));
		}
		postInvalidate();
	}
	public void setWindowTitle(String title) {
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(title);
		if (titleView != null) {
			titleView.setMaxWidth((int) (200.0F * app.density));
		}
		postInvalidate();
	}
	public final void showFileTooBig() {
		showMessage(getResources().getString(R.string.text_file_too_big),
				null, null);
	}
	/**
	 * Header messages are posted with postToUiThread; the action text and listener may be null, as
	 * in showFileTooBig, for a message without an action.
	 */
	private void showMessage(String msg, String action, View.OnClickListener listener) {
		Workspace.postToUiThread(new HeaderUpdater(this, msg, action, listener));
	}
	public final void showBuyPrompt(View.OnClickListener listener) {
		showMessage(getResources().getString(
				R.string.buy_info), getResources()
				.getString(R.string.buy), listener);
	}
	public final void openWindow(Window window) {
		openWindowWithCallback(window, (ResultCodeCallback) null);
	}
	/**
	 * An active window that was not minimized before minimizeIfActive is shown again and true is
	 * returned. An inactive one is shown, marked active, and false is returned, so the caller
	 * learns whether the window was already active.
	 */
	public final boolean restoreFocusState() {
		if (active) {
            setMinimizedState(wasMinimized);
        } else {
            setMinimizedState(false);
        }
        boolean previousActiveState = active;
        active = true;
        return previousActiveState;
	}
	/**
	 * Both refresh calls do nothing until setRefreshable has created refreshHeader.
	 */
	public final void setRefreshEnabled(boolean refresh) {
		if (refreshHeader != null) {
			Workspace.runOnUiThread(new RefreshBarVisibility(this, refresh), true);
		}
	}
	public final void setRefreshProgress(float progress) {
		if (refreshHeader != null) {
			Workspace.runOnUiThread(new ShowRefreshProgress(this, progress), true);
		}
	}
	/**
	 * Starts a MenuPositionThread for this window and callback; the call returns at once.
	 */
	public final void openWithCallback(ResultCodeCallback callback) {
		new MenuPositionThread(this, callback).start();
	}
	public void setOnHelpListener(WindowEventListener listener) {
		helpListener = listener;
	}
	public void setRefreshable(View view, Runnable runnable) {
		// The runnable is handed to RunnableCallback, which is attached to the given view together
		// with the pull header.
		LayoutInflater.from(XFile.getContext()).inflate(R.layout.window_refresh_header, refreshContainer);
		refreshHeader = (ViewGroup) refreshContainer.findViewById(R.id.windowRefreshHeader);
		AnimationHolder holder = new AnimationHolder(getContext(), refreshHeader);
		holder.attach(view, new RunnableCallback(this, runnable, holder));
	}
	/**
	 * Inflates the type header that showTypeHeader and hideTypeHeader look up, so it must be
	 * called before either of them.
	 */
	public void setTypeable() {
		LayoutInflater.from(XFile.getContext()).inflate(R.layout.window_type_header, headerContainer);
	}
	// Zero leaves the corresponding color unchanged
	public void setWindowColors(int activeColor, int colorLight, int inactiveColor, int colorDark) {
		if (activeColor != 0) {
			this.activeColor = activeColor;
		}
		if (colorLight != 0) {
			this.colorLight = colorLight;
		}
		if (inactiveColor != 0) {
			this.inactiveColor = inactiveColor;
		}
		if (colorDark != 0) {
			this.colorDark = colorDark;
		}
	}
	@Override
	protected void dispatchDraw(Canvas canvas) {
		// With drawShadow, a white overlay at 0x66 alpha covers the children, inset 3 dp at each
		// side and ending 6 dp above the bottom: at density 2, a 300x200 window gets x from 6 to
		// 294 and y from 0 to 188. shadowPaint is static, so its color is set on every draw.
		super.dispatchDraw(canvas);
		if (drawShadow) {
			shadowPaint.setColor(0x66FFFFff);
			canvas.drawRect(3 * app.density, 0, getMeasuredWidth()
					- 3 * app.density, getMeasuredHeight() - 6
					* app.density, shadowPaint);
		}
	}
	/**
	 * Caches the new width and height, which the minimize animation uses for its centre point. On
	 * a width change the title may grow up to the close button, or to the back button when there
	 * is none: close at x 500 and title at x 100 give a max width of 400, while a gap of 64 px or
	 * less leaves it unchanged.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w != oldw) {
			width = w;
			int[] location = new int[2];
			if (closeButton != null) {
				closeButton.getLocationOnScreen(location);
			} else {
				backButton.getLocationOnScreen(location);
			}
			int endTitleX = location[0];
			if (titleView != null) {
				titleView.getLocationOnScreen(location);
			}
			if (endTitleX > location[0] + 64) {
				titleView.setMaxWidth(endTitleX - location[0]);
			}
		}
		if (h != oldh) {
			height = h;
		}
		if (sizeChangedListener != null) {
			refreshContainer.getMeasuredWidth();
			refreshContainer.getMeasuredHeight();
		}
	}
	public void setOnWindowSizeChangedListener(WindowMarker sizeChangedListener) {
		this.sizeChangedListener = sizeChangedListener;
	}
	protected static int width(Workspace app) {
		return (int) (240.0F * app.density);
	}
	protected static int margin(Workspace app) {
		return (int) (4.0F * app.density);
	}
	/**
	 * setMinimizedAnimated calls disableFocus when minimizing and enableFocus when restoring, so a
	 * hidden window and its children cannot hold focus.
	 */
	void disableFocus() {
		setFocusable(false);
		setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
	}
	void enableFocus() {
		setFocusable(true);
		setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
	}
	/**
	 * Visits the tree depth-first and posts one ViewCallbackRunner per leaf view (any
	 * non-ViewGroup) to the UI thread; groups get no callback themselves.
	 */
	private void setTouchListenerRecursive(View view, ViewCallback viewCallback) {
		if (view instanceof ViewGroup) {
			ViewGroup viewGroup = (ViewGroup) view;
			for (int i = 0; i < viewGroup.getChildCount(); i++) {
				View child = viewGroup.getChildAt(i);
				setTouchListenerRecursive(child, viewCallback);
			}
		} else {
			Workspace.postToUiThread(new ViewCallbackRunner(this, viewCallback, view));
		}
	}
	/**
	 * Reuses the existing params object when there is one and sets it again so the new bounds take
	 * effect; the first call creates it.
	 */
	void setLayoutBounds(int width, int height, int x, int y) {
		if (layoutParams != null) {
			layoutParams.x = x;
			layoutParams.y = y;
			layoutParams.width = width;
			layoutParams.height = height;
		} else {
			layoutParams = new XAbsoluteLayout.LayoutParams(width, height, x, y);
		}
		setLayoutParams(layoutParams);
	}
	/**
	 * Does nothing when the window is already in the requested state. Minimizing plays scale_min
	 * plus a fade-out and hides the view and blocks its focus at once; restoring shows it,
	 * restores focus, then plays scale_max plus a fade-in. The listener, if given, gets the
	 * animation set's callbacks.
	 */
	public final void setMinimizedAnimated(boolean minimize, Animation.AnimationListener listener) {
		if (minimized != minimize) {
			minimized = minimize;
			AnimationSet animSet;
			if (minimized) {
				animSet = (AnimationSet) AnimationUtils.loadAnimation(XFile.getAppContext(),
						R.anim.scale_min);
				animSet.addAnimation(new AlphaAnimation(1, 0));
				if (targetX != -1) {
					// Moves from the window centre to the origin point: left 100, width 200 and
					// targetX 50 give deltaX 50 - 200 = -150.
					int deltaX = targetX - (left + width / 2);
					int deltaY = targetY - (top + height / 2);
					animSet.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE, deltaX, Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE, deltaY));
				}
				if (listener != null) {
					animSet.setAnimationListener(listener);
				}
				startAnimation(animSet);
				setVisibility(GONE);
				disableFocus();
			} else {
				setVisibility(VISIBLE);
				enableFocus();
				animSet = (AnimationSet) AnimationUtils.loadAnimation(XFile.getAppContext(),
						R.anim.scale_max);
				animSet.addAnimation(new AlphaAnimation(0, 1));
				if (targetX != -1) {
					int deltaX = targetX - (left + width / 2);
					int deltaY = targetY - (top + height / 2);
					// The reverse move: the window starts at the origin point and slides back to
					// its place.
					animSet.addAnimation(new TranslateAnimation(Animation.ABSOLUTE, deltaX, Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE, deltaY, Animation.RELATIVE_TO_SELF, 0));
				}
				if (listener != null) {
					animSet.setAnimationListener(listener);
				}
				startAnimation(animSet);
			}
		}
	}
    /**
     * Like setMinimizedAnimated but without animation or focus changes: only a change of state
     * toggles visibility.
     */
    private void setMinimizedState(boolean minimized) {
        if (this.minimized != minimized) {
            this.minimized = minimized;
            if (minimized) {
                setVisibility(GONE);
                return;
            }
            setVisibility(VISIBLE);
        }
    }
	/**
	 * Posts WindowActivateRunnable only when the window is not frontmost, so activating the front
	 * window costs nothing.
	 */
	public final void activate() {
		if (!isFrontmost()) {
			Workspace.runOnUiThread(new WindowActivateRunnable(this), true);
		}
	}
	/**
	 * Works in px. animX starts at xf + 8 dp, is cut back when x + animX - 4 passes the screen
	 * width, and then has the current width subtracted; animY works the same way. At density 2
	 * with xf 100, x 0, width 300 and screen 1080, it is 216, unchanged, then -84. With x 1000
	 * instead, 1212 > 1080, so animX becomes 1080 + 8 - 1000 = 88, then -212.
	 */
	public final void animateOpen(int xf, int yf, Runnable runnable) {
		savedWidth = layoutParams.width;
		savedHeight = layoutParams.height;
		animX = (int) ((xf + 8) * app.density);
		if (layoutParams.x + animX - 4 > app.screenWidth) {
			animX = (int) (app.screenWidth + app.density * 4 - layoutParams.x);
		}
		animX = animX - layoutParams.width;
		animY = (int) ((yf + 8) * app.density);
		if (layoutParams.y + animY - 4 > app.screenHeight) {
			animY = (int) (app.screenHeight + app.density * 4 - layoutParams.y);
		}
		animY = animY - layoutParams.height;
		Animation.AnimationListener animEndListener = new RunOnAnimationEnd(this, runnable);
		openAnimation.setAnimationListener(animEndListener);
		startAnimation(openAnimation);
	}
	int savedWidth;
	int savedHeight;
	int animX;
	int animY;
	/**
	 * layoutX and layoutY, with layoutWidth and layoutHeight, hold the saved bounds read by
	 * readState until restoreWindow or restoreDisplay applies them; layoutParams holds the live
	 * bounds.
	 */
	private int layoutX;
	private int layoutY;
	private boolean wasMinimized;
	private int layoutId;
	/**
	 * Static and shared by every window: the MoveToTopThread of the current drag hover.
	 * shadowPaint is likewise one Paint for all windows.
	 */
	private static Thread refreshThread;
	private static Paint shadowPaint = new Paint();
	/**
	 * Requires setTypeable to have inflated the header. Before hiding, the entry's filters and
	 * hint are cleared and its input type is set to TYPE_NULL, so the next prompt starts from a
	 * blank entry.
	 */
	public final void hideTypeHeader() {
		LinearLayout typeHeader = (LinearLayout) headerContainer.findViewById(R.id.windowTypeHeader);
		EditText entry = (EditText) typeHeader.findViewById(R.id.windowEditText);
		if (typeHeader.getVisibility() == VISIBLE) {
			entry.setFilters(new InputFilter[0]);
			entry.setHint("");
			entry.setInputType(InputType.TYPE_NULL);
			typeHeader.setVisibility(GONE);
		}
	}
	/**
	 * Each call starts its own WindowOpenThread, so the caller returns without waiting for the
	 * window to open.
	 */
	public final void openWindowWithCallback(Window window, ResultCodeCallback callback) {
		Thread thread = new WindowOpenThread(this, window, callback);
		thread.start();
	}
	/**
	 * Hides first so the previous prompt's settings are reset, then shows the header with the
	 * drop-down animation. The earlier prompt's watcher is removed so only the newest one listens.
	 * Focus changes go to FocusHideListener and the cancel button to DropdownHideClickListener;
	 * the caller configures the returned field.
	 */
	public final EditText showTypeHeader() {
		hideTypeHeader();
		LinearLayout addressBar = (LinearLayout) headerContainer.findViewById(R.id.windowTypeHeader);
		EditText editText = (EditText) addressBar.findViewById(R.id.windowEditText);
		addressBar.setVisibility(VISIBLE);
		Animation typeAnim = AnimationUtils.loadAnimation(
				XFile.getAppContext(), R.anim.dropdownmenu_show);
		addressBar.startAnimation(typeAnim);
		if (textWatcher != null) {
			editText.removeTextChangedListener(textWatcher);
			textWatcher = null;
		}
		editText.setTextColor(ThemeColors.textColor);
		editText.setTypeface(app.robotoLight);
		editText.getBackground().setColorFilter(ThemeColors.primaryDarkColor, PorterDuff.Mode.SRC_ATOP);
		editText.setOnFocusChangeListener(new FocusHideListener(this, addressBar));
		ImageButton cancelBtn = (ImageButton) addressBar.findViewById(R.id.windowTypeClose);
		cancelBtn.setColorFilter(ThemeColors.primaryDarkColor, PorterDuff.Mode.SRC_ATOP);
		cancelBtn.setOnClickListener(new DropdownHideClickListener(this, addressBar));
		editText.requestFocus();
		return editText;
	}
	public final void promptGoto(String defaultValue, TextChangeListener onTextEditedListener) {
		promptInput(R.string.goto_hint, defaultValue, null, onTextEditedListener);
	}
	public final void promptInput(int hintId, String defaultValue, InputFilter inputFilter, TextChangeListener onTextEditedListener) {
		showInputDialog(hintId, defaultValue, inputFilter, onTextEditedListener);
	}
	/**
	 * Order matters: showTypeHeader removes the previous watcher before the default text is set,
	 * and the new watcher is added only afterwards, so filling in defaultValue reaches neither of
	 * them. A null filter clears all filters. The editor action and text changes are handled by
	 * classes given the same listener.
	 */
	private void showInputDialog(int hintId, String defaultValue, InputFilter inputFilter, TextChangeListener onTextEditedListener) {
		EditText editText = showTypeHeader();
		editText.setHint(hintId);
		editText.setText(defaultValue);
		editText.setImeOptions(EditorInfo.IME_ACTION_GO);
		editText.setInputType(InputType.TYPE_CLASS_TEXT);
		if (inputFilter == null) {
			editText.setFilters(new InputFilter[0]);
		} else {
			editText.setFilters(new InputFilter[]{inputFilter});
		}
		editText.setOnEditorActionListener(new EditorActionListener(this, onTextEditedListener, editText));
		textWatcher = new TextChangeWatcher(this, onTextEditedListener, editText);
		editText.addTextChangedListener(textWatcher);
		Workspace.showKeyboard(editText);
	}
	/**
	 * Both content setters post the change to the UI thread: ContentInflater for a layout id and
	 * ContentSetter for a ready view.
	 */
	public void setWindowContent(int layoutId) {
		Workspace.runOnUiThread(new ContentInflater(this, layoutId), true);
	}
	public void setWindowContent(View contentView) {
		Workspace.runOnUiThread(new ContentSetter(this, contentView), true);
	}
}
