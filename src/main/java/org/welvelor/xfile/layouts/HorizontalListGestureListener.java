/*
 * Turns gestures on a horizontal list into list actions. A scroll adds to the list's nextX and
 * requests a layout, and a fling passes on its horizontal velocity. Taps and long presses are
 * hit-tested against the laid-out children to call the item listeners. The adapter position of a
 * hit child is firstPosition plus one plus the child's index.
 */
package org.welvelor.xfile.layouts;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class HorizontalListGestureListener extends GestureDetector.SimpleOnGestureListener
{
    final HorizontalListView horizontalListView;
    
    HorizontalListGestureListener(HorizontalListView horizontalListView)
    {
        this.horizontalListView = horizontalListView;
    }
    
    public final boolean onDown(MotionEvent e)
    {
        return this.horizontalListView.onTouchDown();
    }

    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        // Only the horizontal velocity is passed on; the vertical fling speed is dropped.
        return this.horizontalListView.fling(velocityX);
    }

    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        // Stops ancestors from intercepting the rest of the gesture, so a vertical scroller around
        // the list cannot take over a horizontal drag.
        this.horizontalListView.getParent().requestDisallowInterceptTouchEvent(true);

        synchronized (this.horizontalListView)
        {
            // A positive distanceX, from a finger moving left, increases nextX; the lock is the
            // one the data observer takes while it clears cached views.
            this.horizontalListView.nextX += (int) distanceX;
        }

        this.horizontalListView.requestLayout();
        return true;
    }

    public final boolean onSingleTapConfirmed(MotionEvent e)
    {
        Rect viewRect = new Rect();

        // Children are checked in order, and the loop stops at the first child whose bounds
        // contain the tap.
        for (int index = 0; index < this.horizontalListView.getChildCount(); index++)
        {
            View child = this.horizontalListView.getChildAt(index);
            int left = child.getLeft();
            int right = child.getRight();
            int top = child.getTop();
            int bottom = child.getBottom();
            viewRect.set(left, top, right, bottom);

            if (viewRect.contains((int) e.getX(), (int) e.getY()))
            {
                if (this.horizontalListView.onItemClickListener != null)
                {
                    // Example: with firstPosition 4, the first child (index 0) is reported as
                    // position 5, and its id is taken from the adapter for that same position.
                    this.horizontalListView.onItemClickListener.onItemClick(this.horizontalListView, child,
                            this.horizontalListView.firstPosition + 1 + index,
                            this.horizontalListView.adapter.getItemId(this.horizontalListView.firstPosition + 1 + index));
                }

                // After the click listener runs, the same tap also reports the item as selected.
                if (this.horizontalListView.onItemSelectedListener != null)
                {
                    this.horizontalListView.onItemSelectedListener.onItemSelected(this.horizontalListView, child,
                            this.horizontalListView.firstPosition + 1 + index,
                            this.horizontalListView.adapter.getItemId(this.horizontalListView.firstPosition + 1 + index));
                }

                break;
            }
        }

        // Returns true even when the tap hit no child, so the tap still counts as consumed.
        return true;
    }

    public final void onLongPress(MotionEvent e)
    {
        int childCount = this.horizontalListView.getChildCount();
        Rect childRect = new Rect();

        for (int index = 0; index < childCount; index++)
        {
            View child = this.horizontalListView.getChildAt(index);
            int left = child.getLeft();
            int right = child.getRight();
            int top = child.getTop();
            int bottom = child.getBottom();
            childRect.set(left, top, right, bottom);

            // Uses the same hit test as a tap, but only the long-click listener is told, and the
            // method returns at the first hit.
            if (childRect.contains((int) e.getX(), (int) e.getY()))
            {
                if (this.horizontalListView.onItemLongClickListener != null)
                {
                    this.horizontalListView.onItemLongClickListener.onItemLongClick(this.horizontalListView, child,
                            this.horizontalListView.firstPosition + 1 + index,
                            this.horizontalListView.adapter.getItemId(this.horizontalListView.firstPosition + 1 + index));
                }

                return;
            }
        }
    }

}
