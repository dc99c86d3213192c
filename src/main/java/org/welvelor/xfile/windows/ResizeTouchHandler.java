/*
 * Turns touches on a window into moving, pinch-resizing, edge snapping and a swipe-to-close
 * gesture by editing window.layoutParams directly and calling refreshLayout. handleTouch is the
 * single entry point. ACTION_DOWN records where inside the window the finger grabbed, each move
 * repositions the window from raw screen coordinates, a second pointer with id 1 turns scaling on,
 * and release applies the snap mode the last move chose. The grab offset, last finger span and
 * swipe counters live in fields between calls, so events must arrive in their normal down, move,
 * up order.
 */
package org.welvelor.xfile.windows;

import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;

import org.welvelor.xfile.AppSettings;

final class ResizeTouchHandler {
	
	/**
	 * Offset from the window's layout origin to the grabbed point, in screen pixels, so moves keep
	 * that point under the finger.
	 */
	int startOffsetX;
	int startOffsetY;
	int deltaX;
	int deltaY;
	int rawX;
	int rawY;
	/**
	 * True while pointer id 1 is down; it enables pinch resizing in ACTION_MOVE.
	 */
	boolean scaling;
	/**
	 * Previous signed finger span, pointer 0 minus pointer 1, used to get per-move size deltas.
	 */
	int lastSpanX;
	int lastSpanY;
	
	final Window window;
	private View targetView;
	/**
	 * Reused buffer for getLocationOnScreen.
	 */
	final int[] location;
	
	// Swipe gesture
	private int anchorX;
	/**
	 * Swipe anchor in view coordinates; an anchorX of -1 means none is set yet.
	 */
	private int anchorY;
	/**
	 * -1 after a counted left step, 1 after a right step, 0 at rest; a step counts only when the
	 * direction flips.
	 */
	private int swipeDirection;
	private int leftSwipes;
	private int rightSwipes;
	
	ResizeTouchHandler(final Window window){
		this.window = window;
		this.location = new int[]{0, 0};
	}

	/**
	 * Delegates to the one-argument constructor; the byte is not read.
	 */
	ResizeTouchHandler(final Window window, final byte ignored) {
		this(window);
	}

	public final boolean handleTouch(final View v, final MotionEvent m) {
		// A fullscreen window consumes the event without being moved or resized.
		if(window.fullscreen) {
			return true;
		}
		v.getLocationOnScreen(location);
		switch ((m.getAction() & MotionEvent.ACTION_MASK)) {
		case MotionEvent.ACTION_DOWN:
			// Grab offset is the touch point in screen space (local coordinate plus the view's
			// screen origin) minus the window position. For example, a view at x 200, a touch at
			// local 30 and a window at x 180 give 50.
			startOffsetX = (int) (m.getX(0) + location[0] - window.layoutParams.x);
			startOffsetY = (int) (m.getY(0) + location[1] - window.layoutParams.y);
			targetView = v;
			window.drawShadow = true;
			resetGestureState();
			break;
		case MotionEvent.ACTION_POINTER_DOWN: {
			// Only the pointer with id 1 starts a pinch.
			if(getPointerId(m) == 1) {
				lastSpanX = (int) (m.getX(0) - m.getX(1));
				lastSpanY = (int) (m.getY(0) - m.getY(1));
				scaling = true;
			}
			resetGestureState();
		} break;
		case MotionEvent.ACTION_POINTER_UP: {
			resetGestureState();
			// Lifting pointer 1 ends the pinch; lifting pointer 0 also hides the drag shadow.
			switch (getPointerId(m)) {
			case 1: scaling = false; break;
			case 0: window.drawShadow = false; scaling = false; break;
			default: break;
			}
		} break;
		case MotionEvent.ACTION_MOVE: {
			final int borderSize = Window.margin(window.app);
			rawX = (int) m.getRawX();
			rawY = (int) m.getRawY();
			// The window is moved first and then resized. x and startOffsetX always change
			// together so the grabbed point stays under the finger.
			window.layoutParams.x = rawX - startOffsetX;
			window.layoutParams.y = rawY - startOffsetY;
			if(scaling && window.resizable) {
				// deltaX is the old span minus the new span. For example, a lastSpanX of 100 with
				// fingers at 300 and 180 gives a span of 120 and a deltaX of -20.
				deltaX = (int) (lastSpanX - m.getX(0) + m.getX(1));
				deltaY = (int) (lastSpanY - m.getY(0) + m.getY(1));
				// Width changes only when pointer 1 is left of pointer 0. x moves by deltaX and
				// width by the opposite amount, so the right edge stays put, and startOffsetX is
				// adjusted so the next move does not jump.
				if(m.getX(1) < m.getX(0)) {
					window.layoutParams.x += deltaX;
					startOffsetX -= deltaX;
					window.layoutParams.width -= deltaX;
					// Past the screen width plus both borders, the step is undone and redone with
					// just the amount that reaches the limit. For example, with a limit of 1100,
					// width 1090 and deltaX -20, width would be 1110, so deltaX becomes -10, width
					// ends at 1100 and x ends 10 lower.
					if(window.layoutParams.width > window.app.screenWidth + 2 * borderSize) {
						window.layoutParams.x -= deltaX;
						startOffsetX += deltaX;
						window.layoutParams.width += deltaX;
						deltaX = window.layoutParams.width - (window.app.screenWidth + 2 * borderSize);
						window.layoutParams.x += deltaX;
						startOffsetX -= deltaX;
						window.layoutParams.width -= deltaX;
					}
				}
				// Height grows from the bottom only when pointer 0 is above pointer 1. For
				// example, a lastSpanY of -100 and a new span of -130 give a deltaY of 30. Height
				// is capped at the screen height plus both borders.
				if(m.getY(0) < m.getY(1)) {
					window.layoutParams.height += deltaY;
					if(window.layoutParams.height > window.app.screenHeight + 2 * borderSize) {
						window.layoutParams.height = window.app.screenHeight + 2 * borderSize;
					}
				}
				// Store the current span so the next move applies only the new change.
				lastSpanX = (int) (m.getX(0) - m.getX(1));
				lastSpanY = (int) (m.getY(0) - m.getY(1));
			} else {
				boolean swipeClose = false;
				// Swipe-to-close works only with the pop-out setting on, and uses coordinates
				// relative to the touched view.
				if(AppSettings
						.getInstance(window.getContext())
						.getPopOut()) {
					if(anchorX == -1) {
						anchorX = (int) m.getX();
						anchorY = (int) m.getY();
					} else {
						final int x = (int) m.getX();
						final int y = (int) m.getY();
						// Leaving the square of swipeRange around the anchor restarts counting.
						// Inside it, crossing swipeStep to one side counts once per change of
						// direction.
						if(x < anchorX - window.app.swipeRange ||
								x > anchorX + window.app.swipeRange ||
								y < anchorY - window.app.swipeRange ||
								y > anchorY + window.app.swipeRange) {
							resetGestureState();
						} else if(x < anchorX - window.app.swipeStep &&
								swipeDirection != -1) {
							swipeDirection = -1;
							leftSwipes++;
						} else if(x > anchorX + window.app.swipeStep &&
								swipeDirection != 1) {
							swipeDirection = 1;
							rightSwipes++;
						}
					}
					// Needs at least three counted swipes each way.
					swipeClose = rightSwipes > 2 &&
							leftSwipes > 2;
				}
				// After closing, the gesture state is cleared and this move is not laid out.
				if(swipeClose) {
					window.onBackPressed();
					resetGestureState();
					scaling = false;
					window.drawShadow = false;
					window.postInvalidate();
					return true;
				}
			}
			// The minimum size is enforced on every move, pinch or not. When width is raised to
			// the minimum, x shifts left by the amount added, keeping the right edge fixed.
			if(window.resizable) {
				final int W = Window.defaultHeight(window.app);
				final int H = Window.width(window.app);
				if(window.layoutParams.height < W) {
					window.layoutParams.height = W;
				}
				if(window.layoutParams.width < H + borderSize * 2) {
					deltaX = borderSize * 2 + H - window.layoutParams.width;
					window.layoutParams.width = borderSize * 2 + H;
					window.layoutParams.x -= deltaX;
					startOffsetX += deltaX;
				}
			}
			// Snap zone thickness is 25 scaled by screen density, measured from the app origin.
			final int movable = (int) (25 * window.app.density);
			// In landscape, the top edge means full size and the sides mean halves. Other
			// modes use the sides for full size and top/bottom for halves.
			if(window.app.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				if(rawY - window.app.originY <= movable) {
					window.sizeMode = SizeMode.FULL;
					window.app.shadow.setSide(1);
				} else if(rawX - window.app.originX <= movable) {
					window.sizeMode = SizeMode.FIRST_HALF;
					window.app.shadow.setSide(2);
				} else if(rawX - window.app.originX > window.app.screenWidth - movable) {
					window.sizeMode = SizeMode.SECOND_HALF;
					window.app.shadow.setSide(3);
				} else {
					window.sizeMode = SizeMode.NONE;
					window.app.shadow.detach();
				}
			} else if(rawX - window.app.originX < movable ||
					rawX - window.app.originX > window.app.screenWidth - movable) {
				window.sizeMode = SizeMode.FULL;
				window.app.shadow.setSide(1);
			} else if(rawY - window.app.originY < movable) {
				window.sizeMode = SizeMode.FIRST_HALF;
				window.app.shadow.setSide(2);
			} else if(rawY - window.app.originY > window.app.screenHeight - movable) {
				window.sizeMode = SizeMode.SECOND_HALF;
				window.app.shadow.setSide(3);
			} else {
				window.sizeMode = SizeMode.NONE;
				window.app.shadow.detach();
			}
			window.refreshLayout();
		} break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {
			final int borderSize = Window.margin(window.app);
			scaling = false;
			window.drawShadow = false;
			// On release, a non-zero sizeMode chosen by the last move is applied, using the full
			// surface size when surfaceInjected and the screen size otherwise.
			if(window.sizeMode != 0) {
				final int W;
				if(window.app.surfaceInjected) {
					W = window.app.fullWidth;
				} else {
					W = window.app.screenWidth;
				}
				final int H;
				if(window.app.surfaceInjected) {
					H = window.app.fullHeight;
				} else {
					H = window.app.screenHeight;
				}
				if(window.resizable) {
					if(window.app.orientation == Configuration.ORIENTATION_PORTRAIT) {
						// sizeModeMap turns sizeMode into a case number. Cases 2 and 3 fill the
						// width with half the height, offset by borderSize so the borders fall off
						// screen, and case 3 starts at H / 2 - borderSize. For example, H 1920 and
						// a border of 10 give a height of 980 at -10 or at 950.
						switch (SizeModeSwitch.sizeModeMap[window.sizeMode - 1]) {
						case 1:
							// As toggleSize, the bounds are kept for the next restore.
							if(window.maximized) window.updateLayout(); else window.toggleSize();
							break;
						case 2:
							window.setLayoutBounds(W + 2 * borderSize, H / 2 + 2 * borderSize, -borderSize, -borderSize);
							window.maximized = false;
							break;
						case 3:
							window.setLayoutBounds(W + 2 * borderSize, H / 2 + 2 * borderSize, -borderSize, H / 2 - borderSize);
							window.maximized = false;
							break;
						default:
							window.maximized = false;
							break;
						}
					} else if(window.app.orientation == Configuration.ORIENTATION_LANDSCAPE) {
						// The same halves placed side by side: case 3 starts at W / 2 -
						// borderSize.
						switch (SizeModeSwitch.sizeModeMap[window.sizeMode - 1]) {
						case 1:
							// As toggleSize, the bounds are kept for the next restore.
							if(window.maximized) window.updateLayout(); else window.toggleSize();
							break;
						case 2:
							window.setLayoutBounds(W / 2 + 2 * borderSize, H + 2 * borderSize, -borderSize, -borderSize);
							window.maximized = false;
							break;
						case 3:
							window.setLayoutBounds(W / 2 + 2 * borderSize, H + 2 * borderSize, W / 2 - borderSize, -borderSize);
							window.maximized = false;
							break;
						default:
							window.maximized = false;
							break;
						}
					}
				} else {
					// A window that cannot resize is only pushed back so that at most borderSize
					// hangs off each edge. For example, with W 1080 and a border of 10, a width of
					// 500 at x 700 ends past 1090, so x becomes 590.
					if(window.layoutParams.x < -borderSize) {
						window.layoutParams.x = -borderSize;
					} else if(window.layoutParams.x + window.layoutParams.width > W + borderSize) {
						window.layoutParams.x = W + borderSize - window.layoutParams.width;
					}
					if(window.layoutParams.y < -borderSize) {
						window.layoutParams.y = -borderSize;
					} else if(window.layoutParams.y + window.layoutParams.height > H + borderSize) {
						window.layoutParams.y = H + borderSize - window.layoutParams.height;
					}
					window.refreshLayout();
				}
			}
			// The snap preview is removed on every release, whether or not a mode was applied.
			window.app.shadow.detach();
			window.postInvalidate();
		} break;
		default:
			break;
		}
		return true;
	}
	
	/**
	 * Takes the pointer index from the action's pointer-index bits and maps it to the pointer id,
	 * so 0 and 1 follow fingers rather than array positions.
	 */
	private static int getPointerId(final MotionEvent m) {
		final int id = m.getAction();
		return m.getPointerId((id & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT);
	}
	
	/**
	 * Clears the swipe anchor and counters; with pop-out off nothing changes, since the swipe code
	 * does not run then.
	 */
	private void resetGestureState() {
		if(AppSettings.getInstance(window
				.getContext())
				.getPopOut()) {
			anchorX = -1;
			leftSwipes = 0;
			rightSwipes = 0;
			swipeDirection = 0;
		}
	}
	
	/**
	 * The view that received the last ACTION_DOWN, or null before any.
	 */
	public final View getTargetView() {
		return targetView;
	}
	
}
