/*
 * Shows a fullscreen introduction. IntroductionSetupTask prepares it on the UI thread, and then a
 * new IntroductionThread starts; both receive the window and share its pager, adapter and page
 * listener fields. release only passes on to the base window.
 */
package org.welvelor.xfile.windows;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import org.welvelor.xfile.Workspace;

public class IntroductionWindow extends Window {
    HelpPagerAdapter pagerAdapter;
    ViewPager pager;
    ViewPager.OnPageChangeListener pageListener;

    public IntroductionWindow(Context context) {
        super(context, WindowOptions.JUST_CLOSE);
        Workspace.runOnUiThread(new IntroductionSetupTask(this), true);
        setFullscreen(true);
        new IntroductionThread(this).start();
    }

    public IntroductionWindow(Context context, Bundle info) {
        this(context);
        readState(info);
    }

    @Override
    public final void release() {
        super.release();
    }
}
