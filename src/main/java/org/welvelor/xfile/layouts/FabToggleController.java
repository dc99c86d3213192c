package org.welvelor.xfile.layouts;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;

import com.faizmalkani.floatingactionbutton.FloatingActionButton;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ArgbEvaluator;
import com.nineoldandroids.animation.ObjectAnimator;

import org.welvelor.xfile.R;
import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.XFile;
import org.welvelor.xfile.imagecache.ThemeColors;

/**
 * Toggles a floating button between collapsed and expanded states, sliding its container in and
 * out and fading the button itself.
 */
public class FabToggleController {
    private Context context;
    private int originalColor;
    ViewGroup container;
    FloatingActionButton fab;
    /**
     * True while the container is slid in. Only animateIn and slideOut change it.
     */
    boolean shown;

    /**
     * Tracks the fade state separately from shown, so repeated show or hide calls do nothing.
     */
    private boolean visible;
    private boolean rotateEnabled;

    protected void onInitialize() {
    }

    /**
     * Runs the subclass's onInitialize once the panel's views are built.
     */
    public final void initialize() {
        onInitialize();
    }

    /**
     * Hook run when the container slides out, for panels that fold an inner part.
     */
    public void collapse() {
    }

    public final ViewGroup getContainer() {
        return container;
    }

    public final FloatingActionButton getFab() {
        return fab;
    }

    public FabToggleController(Context c, ViewGroup fabViewContainer, FloatingActionButton fab) {
        context = c;
        container = fabViewContainer;
        this.fab = fab;
        // Captured once. slideOut animates the background back to this color, and animateIn uses it
        // as the icon tint.
        originalColor = this.fab.getColor();
        // Replaces any click listener already set on the button.
        this.fab.setOnClickListener(new FabClickListener(this));
        Workspace.applyTypeface(container);
        visible = this.fab.getVisibility() == View.VISIBLE;
    }

    public final void enableRotation() {
        rotateEnabled = true;
    }

    public final void hide() {
        if (!visible) {
            return;
        }

        visible = false;

        // Slide out first so the container does not stay open behind a hidden button.
        if (shown) {
            slideOut();
        }

        Workspace.getOrCreate();
        Animation anim = AnimationUtils.loadAnimation(XFile.getAppContext(), R.anim.abc_fade_out);
        anim.setAnimationListener(new FabFadeOutListener(this));
        // Posted to the button's message queue, so the animation starts on the UI thread.
        fab.post(new FabStartAnimationRunnable(this, anim));
    }

    public final boolean isShown() {
        return shown;
    }

    public final void show() {
        if (visible) {
            return;
        }

        visible = true;

        Workspace.getOrCreate();
        Animation anim = AnimationUtils.loadAnimation(XFile.getAppContext(), R.anim.abc_fade_in);
        fab.post(new FabShowRunnable(this, anim));
    }

    protected final ImageButton findButton(int id, View.OnClickListener listener) {
        ImageButton b = (ImageButton) container.findViewById(id);
        b.setOnClickListener(listener);
        // -1 is opaque white as an ARGB int.
        ThemeColors.tintView(-1, b);
        return b;
    }

    public final void animateIn() {
        if (shown) {
            return;
        }

        shown = true;

        Workspace.getOrCreate();
        //Animation in
        Animation anim = AnimationUtils.loadAnimation(XFile.getAppContext(), R.anim.abc_slide_in_bottom);
        anim.setAnimationListener(new VisibleOnStartListener(this));
        
        //Color and rotation animations
        AnimatorSet colorAnim = new AnimatorSet();
        
        // Duration of the color change
        long duration = context.getResources().getInteger(
                android.R.integer.config_mediumAnimTime);
        
        // When expanding, the background goes to white (-1) and the icon takes the button's
        // original color.
        ObjectAnimator toBgColor = ObjectAnimator.ofInt(fab, "color", -1);
        ObjectAnimator toFgColor = ObjectAnimator.ofInt(fab, "tint", originalColor);
        // Without ArgbEvaluator the ints would interpolate numerically and pass through unrelated
        // colors.
        toBgColor.setEvaluator(new ArgbEvaluator());
        toFgColor.setEvaluator(new ArgbEvaluator());
        
        if (rotateEnabled) {
            // Rotation targets are absolute: 180 here, and back to 0 in slideOut.
            ObjectAnimator rot = ObjectAnimator.ofFloat(fab, "rotation", 180);
            colorAnim.playTogether(toBgColor, toFgColor, rot);
        } else {
            colorAnim.playTogether(toBgColor, toFgColor);
        }
        
        colorAnim.setDuration(duration);

        container.post(new ShowAnimationRunnable(this, anim, colorAnim));
    }

    public final void slideOut() {
        if (!shown) {
            return;
        }
        
        shown = false;
        collapse();
        
        Workspace.getOrCreate();
        Animation anim = AnimationUtils.loadAnimation(
                XFile.getAppContext(), R.anim.abc_slide_out_bottom);
        anim.setAnimationListener(new ContainerSlideOutListener(this));

        AnimatorSet colorAnim = new AnimatorSet();
        
        // Reverse of animateIn: the original background color returns and the icon turns white.
        ObjectAnimator toBgColor = ObjectAnimator.ofInt(fab, "color", originalColor);
        ObjectAnimator toFgColor = ObjectAnimator.ofInt(fab, "tint", -1);
        toBgColor.setEvaluator(new ArgbEvaluator());
        toFgColor.setEvaluator(new ArgbEvaluator());

        if (rotateEnabled) {
            ObjectAnimator rot = ObjectAnimator.ofFloat(fab, "rotation", 0);
            colorAnim.playTogether(toBgColor, toFgColor, rot);
        } else {
            colorAnim.playTogether(toBgColor, toFgColor);
        }

        colorAnim.setDuration(context.getResources().getInteger(
                android.R.integer.config_mediumAnimTime));

        container.post(new HideAnimationRunnable(this, anim, colorAnim));
    }

}
