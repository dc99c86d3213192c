/*
 * Lays adapter item views out in a row and scrolls them horizontally, with every move done in
 * onLayout. Each pass rebuilds after a data change, takes the next scroll position from a running
 * fling and clamps it to 0..maxX. It then drops children that fall off either edge into
 * removedViews, adds adapter views on the right and then the left, and shifts all children by the
 * scroll step dx. Touch events go to both the children and a gesture detector, which flings
 * through the Scroller and stops flings on touch down; a relayout is posted until the fling ends.
 */
package org.welvelor.xfile.layouts;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * A list that lays its items out side by side and scrolls and flings horizontally. Only the
 * visible item views exist; views scrolled out are reused for the items scrolled in.
 */
public class HorizontalListView extends AdapterView<ListAdapter>
{
    ListAdapter adapter;
    /**
     * Position of the item just left of the first child; child i shows firstPosition + 1 + i.
     */
    int firstPosition = -1;
    /**
     * Position of the next item to add on the right, one past the last child.
     */
    private int lastPosition = 0;
    private int currentX;
    /**
     * Scroll position the next layout moves to
     */
    int nextX;
    /**
     * Greatest scroll position; it stays unbounded until fillListRight has added the last item.
     */
    private int maxX = Integer.MAX_VALUE;
    /**
     * Left coordinate of the first child, at or below zero; positionItems lays the children out
     * from here.
     */
    private int displayOffset = 0;
    private int selectedPosition = INVALID_POSITION;
    private Scroller scroller;
    private GestureDetector gestureDetector;
    /**
     * Views removed at either edge, passed back to adapter.getView as the view to reuse.
     */
    private final Queue removedViews = new LinkedList();
    OnItemSelectedListener onItemSelectedListener;
    OnItemClickListener onItemClickListener;
    OnItemLongClickListener onItemLongClickListener;
    private boolean dataChanged = false;
    private final DataSetObserver dataObserver = new HorizontalListDataObserver(this);

    public HorizontalListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    /**
     * Shared by reset and by the data-change branch of onLayout; it zeroes the scroll and restarts
     * the Scroller and gesture detector.
     */
    private synchronized void initView()
    {
        firstPosition = -1;
        lastPosition = 0;
        displayOffset = 0;
        currentX = 0;
        nextX = 0;
        maxX = Integer.MAX_VALUE;
        scroller = new Scroller(getContext());
        gestureDetector = new GestureDetector(getContext(), new HorizontalListGestureListener(this));
    }

    /**
     * After a data change: the recycled views are dropped and the next layout rebuilds the
     * children at the same scroll position.
     */
    static void clearCachedViews(HorizontalListView view)
    {
        view.dataChanged = true;
        view.removedViews.clear();
    }

    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener listener)
    {
        onItemSelectedListener = listener;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener)
    {
        onItemClickListener = listener;
    }

    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener listener)
    {
        onItemLongClickListener = listener;
    }

    @Override
    public ListAdapter getAdapter()
    {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter listAdapter)
    {
        if (adapter != null)
            adapter.unregisterDataSetObserver(dataObserver);
        adapter = listAdapter;
        adapter.registerDataSetObserver(dataObserver);
        reset();
    }

    /**
     * The child of the position last given to setSelection, when it is visible
     */
    @Override
    public View getSelectedView()
    {
        // E.g. firstPosition 4 and selectedPosition 7 give index 2, the third child.
        int index = selectedPosition - (firstPosition + 1);
        return index >= 0 && index < getChildCount() ? getChildAt(index) : null;
    }

    @Override
    public void setSelection(int position)
    {
        selectedPosition = position;
    }

    /**
     * Back to the first item, with every child view removed.
     */
    final synchronized void reset()
    {
        initView();
        removeAllViewsInLayout();
        requestLayout();
    }

    private void addAndMeasureChild(View child, int viewPos)
    {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null)
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addViewInLayout(child, viewPos, params, true);
        // AT_MOST with the list's own size keeps a child from measuring larger than the list.
        child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null)
            return;
        if (dataChanged)
        {
            // initView zeroes currentX, so the old scroll is kept and set as nextX: the rebuild
            // starts at item 0 and the dx of this pass shifts it back to where the list stood.
            int oldCurrentX = currentX;
            initView();
            removeAllViewsInLayout();
            nextX = oldCurrentX;
            dataChanged = false;
        }
        if (scroller.computeScrollOffset())
            nextX = scroller.getCurrX();
        // Scrolling past either end stops the fling there.
        if (nextX <= 0)
        {
            nextX = 0;
            scroller.forceFinished(true);
        }
        if (nextX >= maxX)
        {
            nextX = maxX;
            scroller.forceFinished(true);
        }
        // Positive when scrolling back towards the start; e.g. currentX 100 and nextX 130 give dx
        // -30, moving every child 30 px left.
        int dx = currentX - nextX;
        removeNonVisibleItems(dx);
        fillList(dx);
        positionItems(dx);
        currentX = nextX;
        // A fling still running lays out again on the next pass.
        if (!scroller.isFinished())
            post(new HorizontalListRelayout(this));
    }

    private void fillList(int dx)
    {
        int edge = 0;
        View child = getChildAt(getChildCount() - 1);
        if (child != null)
            edge = child.getRight();
        fillListRight(edge, dx);
        edge = 0;
        child = getChildAt(0);
        if (child != null)
            edge = child.getLeft();
        fillListLeft(edge, dx);
    }

    /**
     * rightEdge is tested as it will stand after the dx shift. E.g. with currentX 0, items ending
     * at 900 px and width 600, maxX becomes 300.
     */
    private void fillListRight(int rightEdge, int dx)
    {
        while (rightEdge + dx < getWidth() && lastPosition < adapter.getCount())
        {
            View child = adapter.getView(lastPosition, (View) removedViews.poll(), this);
            addAndMeasureChild(child, -1);
            rightEdge += child.getMeasuredWidth();
            // The last item fixes how far the list can scroll.
            if (lastPosition == adapter.getCount() - 1)
                maxX = Math.max(0, currentX + rightEdge - getWidth());
            lastPosition++;
        }
    }

    private void fillListLeft(int leftEdge, int dx)
    {
        // Stops at item 0, when firstPosition reaches -1.
        while (leftEdge + dx > 0 && firstPosition >= 0)
        {
            View child = adapter.getView(firstPosition, (View) removedViews.poll(), this);
            addAndMeasureChild(child, 0);
            leftEdge -= child.getMeasuredWidth();
            firstPosition--;
            displayOffset -= child.getMeasuredWidth();
        }
    }

    private void removeNonVisibleItems(int dx)
    {
        View child = getChildAt(0);
        // A child wholly left of the view after the shift is removed; its width goes into
        // displayOffset so the next child keeps its place.
        while (child != null && child.getRight() + dx <= 0)
        {
            displayOffset += child.getMeasuredWidth();
            removedViews.offer(child);
            removeViewInLayout(child);
            firstPosition++;
            child = getChildAt(0);
        }
        child = getChildAt(getChildCount() - 1);
        while (child != null && child.getLeft() + dx >= getWidth())
        {
            removedViews.offer(child);
            removeViewInLayout(child);
            // Keeps lastPosition one past the remaining last child.
            lastPosition--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    private void positionItems(int dx)
    {
        if (getChildCount() > 0)
        {
            // The shift is applied once here to the first child's left; the others follow by
            // width.
            displayOffset += dx;
            int left = displayOffset;
            for (int i = 0; i < getChildCount(); i++)
            {
                View child = getChildAt(i);
                int childWidth = child.getMeasuredWidth();
                child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
                // A child's right padding adds to the gap before the next child.
                left += childWidth + child.getPaddingRight();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // Children get the event first, then the gesture detector also sees every event; the event
        // counts as handled if either took it.
        boolean handled = super.dispatchTouchEvent(ev);
        handled |= gestureDetector.onTouchEvent(ev);
        return handled;
    }

    /**
     * Starts a fling with the given horizontal velocity; the layout passes move the items.
     */
    final boolean fling(float velocityX)
    {
        synchronized (this)
        {
            // The velocity is negated because a leftward swipe has negative velocityX but must
            // raise the scroll position; the fling is bounded to 0..maxX.
            scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
        }
        requestLayout();
        return true;
    }

    /**
     * A touch stops a running fling.
     */
    final boolean onTouchDown()
    {
        // The next layout then keeps the position it has reached.
        scroller.forceFinished(true);
        return true;
    }
}
