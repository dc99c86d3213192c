/*
 * Debug-menu action that builds a new introduction window on each click and shows it centered,
 * without any result callback.
 */
package org.welvelor.xfile.windows;

import android.view.View;

final class IntroductionClickListener implements View.OnClickListener
{
    final DebugWindow window;
    IntroductionClickListener(DebugWindow window)
    {
        this.window=window;
    }
    @Override
    public final void onClick(View view)
    {
        new IntroductionWindow(window.getContext()).showCentered();
    }
}
