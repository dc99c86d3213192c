/*
 * ViewPager adapter for the introduction window's help pages. Each page is inflated on demand from
 * its own help layout, and its illustrations are loaded through BitmapLoader within size bounds
 * worked out once in the constructor. The last page carries a checkbox bound to the setting for
 * showing help on start. instantiateItem adds each page view to the pager and returns that view as
 * its key, so isViewFromObject compares by identity and destroyItem removes that same view.
 */
package org.welvelor.xfile.windows;

import android.annotation.SuppressLint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import org.welvelor.xfile.AppSettings;
import org.welvelor.xfile.R;
import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.XFile;
import org.welvelor.xfile.imagecache.BitmapLoader;
import org.welvelor.xfile.imagecache.ThemeColors;

final class HelpPagerAdapter extends PagerAdapter {
    final IntroductionWindow window;
    private final LayoutInflater inflater;
    private final int maxWidth;
    /**
     * Taking the larger of the full width and full height gives one bound that fits the screen in
     * either orientation.
     */
    private final int maxHeight;
    /**
     * pageView is the page currently being built. setHelpImage looks its image views up inside it,
     * so inflatePage must assign pageView before setting any image.
     */
    private ViewGroup pageView;
    /**
     * The count must match cases 0 to 5 in inflatePage. For any other position no case runs, and
     * the previous pageView is returned again.
     */
    private int pageCount = 6;

    public HelpPagerAdapter(IntroductionWindow window) {
        super();
        this.window = window;
        this.maxWidth = (int)window.getResources().getDimension(R.dimen.max_reading_width);
        this.maxHeight = Math.max(window.getApp().fullWidth, window.getApp().fullHeight);
        window.getApp();
        inflater = LayoutInflater.from(XFile.getAppContext());
    }

    private void setHelpImage(int res, int imageViewID) {
        // Loads the drawable within maxWidth by maxHeight into the ImageView with the given id
        // inside the current pageView.
        BitmapLoader.fromResource(res, this.maxWidth, this.maxHeight) // Load resized Bitmap
                .setErrorImage()
                .setView((ImageView)this.pageView.findViewById(imageViewID))
                .execute();
    }

    /**
     * Inflates with a null parent, so the view is not attached yet; instantiateItem adds it to the
     * pager afterwards. Pages 1 to 4 also set their illustrations, and page 5 sets up its
     * checkbox.
     */
    private View inflatePage(int pageID) {
        switch (pageID) {
            case 0:
                this.pageView = (ViewGroup)this.inflater.inflate(R.layout.help_00, null);
                break;
            case 1:
                this.pageView = (ViewGroup)this.inflater.inflate(R.layout.help_01, null);
                this.setHelpImage(R.drawable.help_desktop, R.id.help_01_desktop);
                this.setHelpImage(R.drawable.icon_device, R.id.help_01_device);
                this.setHelpImage(R.drawable.icon_trash, R.id.help_01_trash);
                break;
            case 2:
                this.pageView = (ViewGroup)this.inflater.inflate(R.layout.help_02, null);
                this.setHelpImage(R.drawable.help_windows, R.id.help_02_windows);
                this.setHelpImage(R.drawable.help_window_preview, R.id.help_02_window_preview);
                break;
            case 3:
                this.pageView = (ViewGroup)this.inflater.inflate(R.layout.help_03, null);
                this.setHelpImage(R.drawable.help_file_manager, R.id.help_03_file_manager);
                break;
            case 4:
                this.pageView = (ViewGroup)this.inflater.inflate(R.layout.help_04, null);
                this.setHelpImage(R.drawable.help_preview_image, R.id.help_04_preview_image);
                this.setHelpImage(R.drawable.help_preview_music, R.id.help_04_preview_music);
                this.setHelpImage(R.drawable.help_preview_video, R.id.help_04_preview_video);
                this.setHelpImage(R.drawable.help_preview_text, R.id.help_04_preview_text);
                break;
            case 5:
                this.pageView = (ViewGroup)this.inflater.inflate(R.layout.help_05, null);
                CheckBox checkBoxView = (CheckBox)this.pageView.findViewById(R.id.help_05_dont_display);
                // The box shows the inverse of the stored flag, so help shown on start means the
                // box is unchecked.
                checkBoxView.setChecked(!AppSettings.getInstance(window.getContext()).getDisplayHelpOnStart());
                ThemeColors.tintView(ThemeColors.primaryColor, checkBoxView);
                // The listener is attached after setChecked, so setting the initial state does not
                // write the setting back.
                checkBoxView.setOnCheckedChangeListener(new DontDisplayCheckListener(this));
                break;
        }

        // The typeface is applied to whichever page was inflated, so every page gets the app font.
        Workspace.applyTypeface(this.pageView);

        return this.pageView;
    }

    //region -----------------------------------------[   ADAPTER METHODS   ]-------------------------------------------
    @Override
    public final int getCount() {
        return this.pageCount;
    }

    @SuppressLint("NewApi")
    @Override
    public final Object instantiateItem(View container, int position) {
        // This uses the View-based overload. The page view is both added to the container and
        // returned as the pager's key object.
        View pageView = this.inflatePage(position);
        ((ViewPager)container).addView(pageView);
        return pageView;
    }

    @Override
    public final void destroyItem(View container, int position, Object object) {
        try {
            ((ViewPager)container).removeView((View)object);
        } catch (Exception e) {
            // Any exception from the cast or from removeView is printed and swallowed instead of
            // being passed to the pager.
            e.printStackTrace();
        }
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // An identity check works because instantiateItem returns the page view itself as the key.
        return view == object;
    }
    //endregion
}
