/*
 * When the field loses focus, plays the dropdown hide animation on the given layout and calls
 * hideTypeHeader on the window. Gaining focus does nothing.
 */
package org.welvelor.xfile.windows;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import org.welvelor.xfile.R;
import org.welvelor.xfile.XFile;

final class FocusHideListener implements View.OnFocusChangeListener {
    final Window window;
    final LinearLayout layout;

    FocusHideListener(Window window, LinearLayout layout) {
        this.window = window;
        this.layout = layout;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            layout.startAnimation(AnimationUtils.loadAnimation(XFile.getAppContext(), R.anim.dropdownmenu_hide));
            window.hideTypeHeader();
        }
    }
}
