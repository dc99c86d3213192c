/*
 * Pager adapter with exactly three pages, backed by the display's left, main and right views. Each
 * page's key object is the view itself, so isViewFromObject matches a view to its page by equals.
 */
package org.welvelor.xfile.layouts;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class FileViewPagerAdapter extends PagerAdapter
{
    final FileViewDisplay display;

    private FileViewPagerAdapter(FileViewDisplay display)
    {
        this.display = display;
    }

    /**
     * The byte argument is ignored; this constructor only calls the private one.
     */
    FileViewPagerAdapter(FileViewDisplay display, byte unused)
    {
        this(display);
    }

    public final void destroyItem(ViewGroup container, int position, Object object)
    {
        this.display.removeView((View)object);
    }

    public final int getCount()
    {
        return 3;
    }

    /**
     * Because getCount is 3, positions run from 0 to 2 and each one picks one of the three views;
     * any other position would leave view null.
     */
    public final Object instantiateItem(ViewGroup container, int position)
    {
        View view = null;

        switch (position)
        {
            case 0:
                view = this.display.leftView;
                break;
            case 1:
                view = this.display.mainView;
                break;
            case 2:
                view = this.display.rightView;
                break;
        }

        // A view that is still attached from an earlier pass is not added again, since adding a
        // child that already has a parent throws.
        if (view.getParent() == null)
        {
            container.addView(view);
        }

        return view;
    }

    public final boolean isViewFromObject(View view, Object object)
    {
        return view.equals(object);
    }
}
