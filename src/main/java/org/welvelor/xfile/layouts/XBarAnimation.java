/*
 * Endless 1.2 s animation with acceleration that sets three bar heights on each frame and asks the
 * bar to redraw.
 */
package org.welvelor.xfile.layouts;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class XBarAnimation extends Animation
{
    final XBar bar;
    
    public XBarAnimation(XBar bar)
    {
        this.bar = bar;
                    
        setDuration(1200);
        setInterpolator(new AccelerateInterpolator());
        setRepeatCount(Animation.INFINITE);
        setRepeatMode(Animation.RESTART);
    }
    
    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation t)
    {
        // Each height is a cubic centered at a shifted time, so the three bars rise in turn. For
        // example, at time 0.6 bar 0 is 0.4, bar 1 is 3*(0.2)^3+0.5 = 0.524, and bar 2 is
        // 4.5*(0.4)^3+0.6 = 0.888. Values can fall below zero or rise above 1.
        bar.heights[0] = (float)(4.5f * Math.pow(2.0*(interpolatedTime-0.6), 3) + 0.4);
        bar.heights[1] = (float)(3.0f * Math.pow(2.0*(interpolatedTime-0.5), 3) + 0.5);
        bar.heights[2] = (float)(4.5f * Math.pow(2.0*(interpolatedTime-0.4), 3) + 0.6);

        // postInvalidate is used so the redraw request is valid even off the UI thread.
        bar.postInvalidate();
    }    
}
