/*
 * Starts the animation on one slide view, then raises that view above its siblings so the slide
 * being animated is drawn over the other one.
 */
package org.welvelor.xfile.windows.preview;

import android.view.animation.Animation;
import android.widget.ImageView;

final class SlideAnimationRunnable implements Runnable
{
// --- members ---
   private final ImageWindow imageWindow;
   private final ImageView view;
   private final Animation animation;
   
// --- constructor ---
   SlideAnimationRunnable( ImageWindow imageWindow, ImageView view, Animation animation )
   {
      this.imageWindow = imageWindow;
      this.view = view;
      this.animation = animation;
   }

// --- overridables ---
   @Override
   public final void run()
   {
      view.startAnimation( animation );
      view.bringToFront();
   }
}
