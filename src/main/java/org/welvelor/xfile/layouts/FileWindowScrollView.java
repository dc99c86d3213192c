package org.welvelor.xfile.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * A vertical scroll view that, once a scroll has come to rest, snaps to the top of the nearest
 * section of its content (a child of its only child).
 */
public class FileWindowScrollView extends ScrollView
{
    int lastScrollY;
    ScrollSettledListener settledListener = new ScrollSettledCallback(this);
    Runnable settleRunnable = new ScrollSettleRunnable(this);

    public FileWindowScrollView(Context context)
    {
        super(context);
    }

    public FileWindowScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // After the finger lifts, the settle poll waits for a fling to end.
        if (event.getAction() == MotionEvent.ACTION_UP)
        {
            lastScrollY = getScrollY();
            postDelayed(settleRunnable, 75);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Snaps to the section whose top is nearest the current scroll position.
     */
    static void handleSettled(FileWindowScrollView view)
    {
        if (view.getChildCount() == 0 || !(view.getChildAt(0) instanceof ViewGroup))
            return;
        ViewGroup content = (ViewGroup) view.getChildAt(0);
        int scrollY = view.getScrollY();
        int target = 0;
        for (int i = 0; i < content.getChildCount(); i++)
        {
            View section = content.getChildAt(i);
            if (Math.abs(section.getTop() - scrollY) < Math.abs(target - scrollY))
                target = section.getTop();
        }
        if (target != scrollY)
            view.smoothScrollTo(0, target);
    }
}
