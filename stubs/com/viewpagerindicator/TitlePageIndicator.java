/*
 * Stand-in for the ViewPager title indicator library, which no registry serves: a title strip over a
 * support-v4 ViewPager. Written from its callers (SettingsWindowSetup, PropertiesWindow and the
 * layout that places it), with only the members they use.
 *
 * It draws the current page's title (PagerAdapter.getPageTitle) in the middle in the selected
 * colour, its neighbours at the sides in the text colour, and a footer line with a bar under the
 * current title in the footer colour. It follows the pager as it scrolls; a tap on the left or right
 * third goes to the page before or after.
 */
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class TitlePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint footerPaint = new Paint();
    private final float density;
    private ViewPager pager;
    private int currentPage;
    private float pageOffset;
    private int textColor = 0xffaaaaaa;
    private int selectedColor = 0xff000000;

    public TitlePageIndicator(Context context) {
        this(context, null);
    }

    public TitlePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        textPaint.setTextSize(15 * context.getResources().getDisplayMetrics().scaledDensity);
        footerPaint.setColor(0xff000000);
    }

    /**
     * Binds the strip to the pager, which must have its adapter already, and shows initialPage.
     * The strip becomes the pager's page change listener.
     */
    public void setViewPager(ViewPager pager, int initialPage) {
        this.pager = pager;
        pager.setOnPageChangeListener(this);
        pager.setCurrentItem(initialPage);
        currentPage = initialPage;
        pageOffset = 0;
        requestLayout();
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        requestLayout();
        invalidate();
    }

    /**
     * @param size in pixels
     */
    public void setTextSize(float size) {
        textPaint.setTextSize(size);
        requestLayout();
        invalidate();
    }

    public void setFooterColor(int color) {
        footerPaint.setColor(color);
        invalidate();
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPage = position;
        pageOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        if (pageOffset == 0) {
            currentPage = position;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE && pager != null) {
            currentPage = pager.getCurrentItem();
            pageOffset = 0;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float footer = 4 * density;
        int height = (int) Math.ceil(metrics.descent - metrics.ascent + 2 * 8 * density + footer)
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        PagerAdapter adapter = pager != null ? pager.getAdapter() : null;
        int width = getWidth();
        int height = getHeight() - getPaddingBottom();
        float lineHeight = 1 * density;
        float barHeight = 4 * density;
        canvas.drawRect(0, height - lineHeight, width, height, footerPaint);
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }

        // Titles sit half a width apart and move with the pager; the middle one is the current page.
        float position = currentPage + pageOffset;
        float margin = 8 * density;
        float baseline = height - barHeight - margin - textPaint.getFontMetrics().descent;
        for (int page = (int) position - 1; page <= (int) position + 2; page++) {
            if (page < 0 || page >= adapter.getCount() || Math.abs(page - position) > 1) {
                continue;
            }
            CharSequence title = adapter.getPageTitle(page);
            if (title == null) {
                title = "";
            }
            float textWidth = textPaint.measureText(title, 0, title.length());
            float left = width / 2f + (page - position) * width / 2f - textWidth / 2f;
            // Neighbours stay whole at the sides.
            left = Math.max(margin, Math.min(left, width - margin - textWidth));
            boolean selected = Math.abs(page - position) < 0.5f;
            textPaint.setColor(selected ? selectedColor : textColor);
            canvas.drawText(title, 0, title.length(), left, baseline, textPaint);
            if (selected) {
                canvas.drawRect(left, height - barHeight, left + textWidth, height, footerPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pager == null || pager.getAdapter() == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            return true;
        case MotionEvent.ACTION_UP:
            int page = pager.getCurrentItem();
            if (event.getX() < getWidth() / 3f && page > 0) {
                pager.setCurrentItem(page - 1);
            } else if (event.getX() > getWidth() * 2 / 3f && page < pager.getAdapter().getCount() - 1) {
                pager.setCurrentItem(page + 1);
            }
            return true;
        default:
            return true;
        }
    }
}
