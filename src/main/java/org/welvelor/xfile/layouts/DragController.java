/*
 * Runs a drag-and-drop gesture: startDrag captures a bitmap of the source, hides the source and
 * floats a DragView at the last touch-down point. Touch events passed to onTouchEvent and
 * handleDragEvent then move that view and track the drop target under the finger. Targets are
 * searched in this order: task bar, open windows from the top down, then registered targets. On
 * release, drop offers the item to the target and reports the outcome to the DropListener, and
 * endDrag restores the source.
 */
package org.welvelor.xfile.layouts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.IBinder;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;

import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.imagecache.BitmapLoader;
import org.welvelor.xfile.windows.Window;

/**
* Class for initiating a drag within a view or across multiple Views. 
*
*/    
public final class DragController {
	private Rect hitRect = new Rect();
	private final int[] location = new int[2];
	private DisplayMetrics displayMetrics = new DisplayMetrics();
	/**
	 * Registered targets are checked last-added first, and entries whose view has no parent are
	 * pruned during lookup.
	 */
	private ArrayList dropTargets = new ArrayList();
	private Context context;
	private Vibrator vibrator;
	public DragController(Context context) { 
		this.context = context;
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
	}	
	private DragView dragView;
	private IBinder windowToken;
	private View rootView;
	private View sourceView;
	private Object dragInfo;
	private DropListener dropListener;
	private DropTarget lastDropTarget;
	private InputMethodManager inputMethodManager;  
	/**
	 * Set from startDrag until endDrag; it gates drop and is returned by the touch handlers.
	 */
	boolean dragging;
	/**
	 * Half the source's width and height, passed to targets with every over, accept and drop call.
	 */
	private int touchOffsetX;
	private int touchOffsetY;
	private int downX;
	private int downY;
	/**
	 * System.nanoTime of the latest drop attempt; startDrag ignores requests within 10 ms
	 * (10,000,000 ns) of it.
	 */
	private long lastDropTime;

	public final DragView getDragView() {
		return dragView;
	}
	
	public final void startDrag(View source, DropListener dropListener, Object dragInfo) {
		if (!dragging) {
			if(System.nanoTime() - lastDropTime  > 10000000) { 
				dragging = true;
				sourceView = source;
				 
				final Bitmap captureView = BitmapLoader.captureView(source); 
				final int touchOffsetX = source.getWidth() / 2;
    			final int touchOffsetY = source.getHeight() / 2;				
				if(this.inputMethodManager==null) { 
					this.inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				}
				windowToken = source.getWindowToken();
				// Hides any soft keyboard on the source's window before the drag begins.
				inputMethodManager.hideSoftInputFromWindow(windowToken, 0x0); 
				this.touchOffsetX = touchOffsetX;
				this.touchOffsetY = touchOffsetY;
				this.dropListener = dropListener;
				this.dragInfo = dragInfo; 
				// Vibrates for 0x23 = 35 ms as feedback.
				vibrator.vibrate(0x23);  
				dragView = new DragView(context, captureView, touchOffsetX, touchOffsetY);
				// Placed at the point stored by the latest ACTION_DOWN, not at the source's own
				// position.
				dragView.addToScreen(downX, downY); 
				// The captured bitmap is recycled once the DragView has been built from it.
				captureView.recycle();  
				// endDrag makes it visible again.
				source.setVisibility(View.GONE);
			} 
		}
	}
	
	private void endDrag() { 
		if(dragging) {
			dragging = false;
			if (sourceView != null) {
				sourceView.setVisibility(View.VISIBLE);
			}
			if (dragView != null) { 
				Workspace.getOrCreate().getRootLayout().removeView(dragView); 
				dragView = null;
			}
		}
		dragging = false;
	} 
	
	public final boolean onTouchEvent(MotionEvent motion) {  
		int action = motion.getAction();
		if (action == (MotionEvent.ACTION_DOWN)) {
			((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay() .getMetrics(displayMetrics);
		}  
		// Here y holds the clamped horizontal coordinate and x the vertical one, so downX and drop
		// receive the horizontal value first.
		int y = clamp((int) motion.getX(), displayMetrics.widthPixels);
		int x = clamp((int) motion.getY(), displayMetrics.heightPixels); 
		switch(action) { 
			case (MotionEvent.ACTION_DOWN) : {
				this.downX = y;
				this.downY = x;
				this.lastDropTarget = null; 
				break;
			} 
			case  MotionEvent.ACTION_UP  : 
			case  MotionEvent.ACTION_CANCEL       : {
				if (dragging) { 
					drop(y, x);
				}
				endDrag();
				break;
			}
		}
		// Any event with other than exactly one pointer ends the gesture, dropping first if a drag
		// is running.
		if(motion.getPointerCount()!=1) {
			if (dragging) { 
				drop(y, x);
			} 
			endDrag();
		}  
		return dragging;
	}
	
	public final boolean handleUnhandledMove(View view, int keyCode) {  
		return (rootView!=null)? rootView.dispatchUnhandledMove(view, keyCode) : false;
	}  
	public final boolean handleDragEvent(MotionEvent motion) { 
		// Captured before the switch, so an ACTION_UP that ends the drag still returns true for
		// that event.
		boolean dragging = this.dragging;
		if (dragging) {
			int action = motion.getAction();
			int y = clamp((int) motion.getX(), displayMetrics.widthPixels);
			int x = clamp((int) motion.getY(), displayMetrics.heightPixels);
			switch(action) {
				case  MotionEvent.ACTION_DOWN : {
					downX = y;
					downY = x;
					break;
				} 
				case MotionEvent.ACTION_MOVE : {
					// The floating view follows the raw, unclamped touch position.
					dragView.moveTo((int) motion.getX(), (int) motion.getY()); 
					int dropX = y;
					int dropY = x;
					final int[] location =  this.location;   
					final DropTarget dropTarget = findDropTarget(dropX, dropY, location);
					if(dropTarget!=null) {  
						// The same target as on the last move gets onDragOver; a new target gets
						// only onDragEnter, after the previous one gets onDragExit.
						if (lastDropTarget == dropTarget) {
							dropTarget.onDragOver(location[0], location[1], touchOffsetX, touchOffsetY, dragView, dragInfo);
						} else {
							if (lastDropTarget != null) {
								lastDropTarget.onDragExit();
							} 
							dropTarget.onDragEnter(dragInfo); 
						}
					} else if (lastDropTarget != null) {
						lastDropTarget.onDragExit();
					}
					lastDropTarget = dropTarget;
					break;
				} 
				case  MotionEvent.ACTION_UP             : {
					if (dragging) { 
						drop(y, x);
					}
					endDrag();
					break;
				}
				case  MotionEvent.ACTION_CANCEL : {
					// Cancel ends the drag without offering a drop.
					endDrag();
					break;
				}
			} 
		}  
		return dragging;
	} 
	private boolean drop(float x, float y) {
		// Stamped even when no target is found, so startDrag's 10 ms guard follows every drop
		// attempt.
		lastDropTime = System.nanoTime();
		final int[] location =  this.location;    
		final DropTarget dropTarget = findDropTarget((int) x, (int) y, location);
		if (dropTarget == null) {
			return false;
		} else {
			// onDragExit comes before acceptDrop, so the target leaves its hover state whether or
			// not it accepts.
			dropTarget.onDragExit();
			if (dropTarget.acceptDrop(location[0], location[1], touchOffsetX, touchOffsetY, dragInfo)) {
				dropTarget.onDrop(dropListener, location[0], location[1], touchOffsetX, touchOffsetY, dragInfo);
				dropListener.onDropResult(true);
			} else {
				dropListener.onDropResult(false);
			}
			return true;
		}
	}   
	private DropTarget findDropTarget(int x, int y, int[] dropCoordinates) {  
		final Workspace workspace = Workspace.getOrCreate();  
		// Touch coordinates are shifted by the workspace origin before any hit test.
		x+=workspace.originX;
		y+=workspace.originY;
		if (hitTest(workspace.taskBar, x, y, dropCoordinates)) {
			return workspace.taskBar.findDropTargetAt(x, y, dropCoordinates);
		}
		for(int count = workspace.windowQueue.size() - 1; count >= 0; count--) { // top window is last child
    	    final Window window = (Window) workspace.windowQueue.get(count);
	        if(hitTest(window, x, y, dropCoordinates)){
	        	return window.findDropTarget(x, y, dropCoordinates);
	        }  
		}  		
		final ArrayList dropTargets =  this.dropTargets; 
		for(int i = dropTargets.size() - 1; i >= 0; i--) { 
			final DropTarget dropTarget = (DropTarget) dropTargets.get(i);
			// A parentless target is dropped from the list; walking backward keeps indices valid
			// after removal.
			if (dropTarget.getParent() == null) {
				dropTargets.remove(i);
			} else if (hitTest(dropTarget, x, y, dropCoordinates)) {
				return dropTarget;
			}
		}
		return null;
	}
	/**
	 * Moves the hit rect from parent to screen coordinates and, on a hit, rewrites point relative
	 * to the target's screen corner. Example: left 100, screen x 150, rect 100..300, touch 170
	 * gives rect 150..350 and point[0] 20.
	 */
	private boolean hitTest(DropTarget dropTarget, int x, int y, int[] point) {
		if (dropTarget.getVisibility() == View.VISIBLE) {
			Rect rect = this.hitRect;
			dropTarget.getHitRect(rect);
			dropTarget.getLocationOnScreen(point);
			rect.offset(point[0] - dropTarget.getLeft(), point[1] - dropTarget.getTop());
			if (rect.contains(x, y)) {
				point[0] = x - point[0];
				point[1] = y - point[1];
				return true;
			} else {
				return false;
			}
		}	
		return false;
	}
    /**
     * Bounds x to 0..y-1; with y 1080, -5 gives 0, 1080 gives 1079 and 500 stays 500.
     */
    private static int clamp(int x, int y) { return x < 0 ? 0 : x >= y ? y - 1 : x; }
	public final void addDropTarget(DropTarget dropTarget) { if (!this.dropTargets.contains(dropTarget)) this.dropTargets.add(dropTarget); }
	public final void removeDropTarget(DropTarget dropTarget) { this.dropTargets.remove(dropTarget); } 
  
}
