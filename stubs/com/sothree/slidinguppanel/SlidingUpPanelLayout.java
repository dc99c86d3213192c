/*
 * Stand-in for the sliding-up panel library, whose served build lacks collapsePanel() and needs
 * libraries no registry serves as jars. Written from its callers (FileOverviewPanel and the layout
 * that places it), with only the members they use.
 *
 * A layout of exactly two children: the first, the main content, fills the space above the
 * collapsed panel; the second, the panel, lies at the bottom. Collapsed, only the top of the panel
 * shows: its android:minHeight, or 68dp when it has none. Dragged up or tapped, the panel slides up
 * to its full height (its layout_height, at most the layout's); dragged down, tapped again or
 * collapsePanel() slides it back. While it is up, the main content is covered by the covered fade
 * colour, in proportion to how far the panel is up.
 */
package com.sothree.slidinguppanel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SlidingUpPanelLayout extends ViewGroup {
    private final Paint fadePaint = new Paint();
    private final int touchSlop;
    private final int defaultCollapsedHeight;
    private int coveredFadeColor = 0x99000000;
    /**
     * 0 when the panel is collapsed, 1 when it is all the way up.
     */
    private float slideOffset;
    private int collapsedHeight;
    private ValueAnimator animator;
    private boolean touchOnPanel;
    private boolean dragging;
    private float downX;
    private float downY;
    private float downOffset;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        defaultCollapsedHeight = (int) (68 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The colour laid over the main content while the panel is up; 0 lays none.
     */
    public void setCoveredFadeColor(int color) {
        coveredFadeColor = color;
        invalidate();
    }

    /**
     * Slides the panel down until only its collapsed top shows.
     */
    public void collapsePanel() {
        smoothSlideTo(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() != 2) {
            throw new IllegalStateException("SlidingUpPanelLayout holds exactly two children: content and panel");
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int innerWidth = width - getPaddingLeft() - getPaddingRight();
        int innerHeight = height - getPaddingTop() - getPaddingBottom();

        View panel = getChildAt(1);
        int panelMinimum = panel.getMinimumHeight();
        collapsedHeight = Math.min(panelMinimum > 0 ? panelMinimum : defaultCollapsedHeight, innerHeight);

        View main = getChildAt(0);
        main.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(innerHeight - collapsedHeight, MeasureSpec.EXACTLY));

        int panelHeight = panel.getLayoutParams().height;
        int panelSpec;
        if (panelHeight == LayoutParams.MATCH_PARENT) {
            panelSpec = MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY);
        } else if (panelHeight == LayoutParams.WRAP_CONTENT) {
            panelSpec = MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.AT_MOST);
        } else {
            panelSpec = MeasureSpec.makeMeasureSpec(Math.min(panelHeight, innerHeight), MeasureSpec.EXACTLY);
        }
        panel.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY), panelSpec);

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        View main = getChildAt(0);
        main.layout(left, top, left + main.getMeasuredWidth(), top + main.getMeasuredHeight());
        View panel = getChildAt(1);
        int panelTop = panelTop();
        panel.layout(left, panelTop, left + panel.getMeasuredWidth(), panelTop + panel.getMeasuredHeight());
    }

    /**
     * How far the panel can go up beyond its collapsed top.
     */
    private int slideRange() {
        return Math.max(0, getChildAt(1).getMeasuredHeight() - collapsedHeight);
    }

    private int panelTop() {
        int collapsedTop = getMeasuredHeight() - getPaddingBottom() - collapsedHeight;
        return collapsedTop - (int) (slideRange() * slideOffset);
    }

    private void setSlideOffset(float offset) {
        slideOffset = Math.max(0f, Math.min(1f, offset));
        if (getChildCount() == 2) {
            View panel = getChildAt(1);
            panel.offsetTopAndBottom(panelTop() - panel.getTop());
        }
        invalidate();
    }

    private void smoothSlideTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        if (getHeight() == 0 || slideOffset == target) {
            // Not laid out yet: the next layout places the panel.
            slideOffset = target;
            requestLayout();
            return;
        }
        animator = ValueAnimator.ofFloat(slideOffset, target);
        animator.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setSlideOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        if (child == getChildAt(0) && slideOffset > 0 && Color.alpha(coveredFadeColor) > 0) {
            fadePaint.setColor(coveredFadeColor & 0x00ffffff
                    | (int) (Color.alpha(coveredFadeColor) * slideOffset) << 24);
            canvas.drawRect(child.getLeft(), child.getTop(), child.getRight(),
                    Math.min(child.getBottom(), getChildAt(1).getTop()), fadePaint);
        }
        return result;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            startTouch(event);
            return false;
        case MotionEvent.ACTION_MOVE:
            float dx = event.getX() - downX;
            float dy = event.getY() - downY;
            if (touchOnPanel && Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                dragging = true;
            }
            return dragging;
        default:
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            // Only touches that start on the panel and that its children leave are ours.
            startTouch(event);
            return touchOnPanel;
        case MotionEvent.ACTION_MOVE:
            if (!touchOnPanel) {
                return false;
            }
            float dy = event.getY() - downY;
            if (!dragging && Math.abs(dy) > touchSlop) {
                dragging = true;
            }
            if (dragging && slideRange() > 0) {
                setSlideOffset(downOffset - dy / slideRange());
            }
            return true;
        case MotionEvent.ACTION_UP:
            if (!touchOnPanel) {
                return false;
            }
            if (dragging) {
                smoothSlideTo(slideOffset > 0.5f ? 1 : 0);
            } else {
                // A tap on the panel opens it, or closes it when it is open.
                smoothSlideTo(slideOffset < 0.5f ? 1 : 0);
            }
            touchOnPanel = false;
            dragging = false;
            return true;
        case MotionEvent.ACTION_CANCEL:
            if (dragging) {
                smoothSlideTo(slideOffset > 0.5f ? 1 : 0);
            }
            touchOnPanel = false;
            dragging = false;
            return true;
        default:
            return touchOnPanel;
        }
    }

    private void startTouch(MotionEvent event) {
        if (animator != null) {
            animator.cancel();
        }
        downX = event.getX();
        downY = event.getY();
        downOffset = slideOffset;
        dragging = false;
        touchOnPanel = getChildCount() == 2 && downY >= getChildAt(1).getTop();
    }
}
