/*
 * Two-page pager adapter for the properties window. Page 0 is the existing propertiesView and page
 * 1 is chartLayout, titled with the upper-cased file and filesystem strings. Nothing is inflated
 * here: the same two views are reattached, and each page object is the view itself.
 */
package org.welvelor.xfile.windows;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.Locale;

import org.welvelor.xfile.R;

final class PropertiesPagerAdapter extends PagerAdapter {

    final PropertiesWindow window;

    PropertiesPagerAdapter(PropertiesWindow window) {
        this.window = window;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        String result = "";

        // Positions other than 0 and 1 give an empty title.
        switch (position) {
            case 0:
                result = window.getContext().getString(R.string.file).toUpperCase(Locale.getDefault());
                break;
            case 1:
                result = window.getContext().getString(R.string.filesystem).toUpperCase(Locale.getDefault());
                break;
        }

        return result;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View view = null;

        // A position outside 0 and 1 leaves view null, and the getParent call then throws a
        // NullPointerException.
        switch (position) {
            case 0:
                view = window.propertiesView;
                break;
            case 1:
                view = window.chartLayout;
                break;
        }

        // The views are reused, and ViewGroup.addView throws when a child already has a parent, so
        // the view is added only when it is detached.
        if (view.getParent() == null) {
            container.addView(view);
        }

        return view;
    }

    @Override
    public final int getCount() {
        return 2;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Plain equality works because instantiateItem returns the page view itself.
        return view.equals(object);
    }
}
