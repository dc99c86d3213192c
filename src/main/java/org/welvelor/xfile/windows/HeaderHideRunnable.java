package org.welvelor.xfile.windows;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import org.welvelor.xfile.R;
import org.welvelor.xfile.XFile;

/**
 * Plays the hide animation on the info header, if the window has one. HideOnAnimationEnd sets it
 * GONE only when the animation ends.
 */
final class HeaderHideRunnable implements Runnable {
    final Window window;

    HeaderHideRunnable(Window window) {
        this.window = window;
    }

    @Override
    public final void run() {
        final LinearLayout layout = (LinearLayout) window.headerContainer.findViewById(R.id.windowInfoHeader);
        // Only windows that called setInfoable have an info header to hide.
        if (layout == null) {
            return;
        }
        final Animation anim = AnimationUtils.loadAnimation(XFile.getAppContext(), R.anim.dropdownmenu_hide);
		anim.setAnimationListener(new HideOnAnimationEnd(this, layout));
        layout.startAnimation(anim);
    }
}
