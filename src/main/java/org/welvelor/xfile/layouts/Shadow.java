/*
 * Lays a translucent primary-color view over the root layout and shades all of it, its first half,
 * or its second half, depending on side and orientation. setSide adds the view to the root layout
 * at screen size the first time, re-adds it after an orientation change, and raises it above its
 * siblings; detach removes it. onDraw reads the stored side, width and height.
 */
package org.welvelor.xfile.layouts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.imagecache.ThemeColors;

@SuppressLint("RtlHardcoded")
public class Shadow extends View {

    private boolean attached;
    private int side;
    /**
     * Static, so all Shadow instances share one paint, and each constructor resets its color and
     * alpha.
     */
    private static final Paint shadowPaint = new Paint();
    private int orientation;
    private int width;
    private int height;

    public Shadow(Context context) {
        super(context);
        shadowPaint.setColor(ThemeColors.primaryColor);
        shadowPaint.setAlpha(100);
        orientation = -1;
        setWillNotDraw(false);
    }

    public final void setSide(int drawSide) {
        side = drawSide;
        Workspace appState = Workspace.getOrCreate();
        // If orientation changed since attaching, the view is re-added so width and height are
        // recomputed.
        if (orientation != appState.orientation && attached) {
            detach();
        }
        if (!attached) {
            orientation = appState.orientation;
            // Full dimensions are used when appState.surfaceInjected is set, screen dimensions
            // otherwise; both stay fixed until the next re-attach.
            width = appState.surfaceInjected ? appState.fullWidth : appState.screenWidth;
            height = appState.surfaceInjected ? appState.fullHeight : appState.screenHeight;
            appState.getRootLayout().addView(this, new XAbsoluteLayout.LayoutParams(width,
                    height, 0, 0));
            attached = true;
        }
        // Raised on every call so the shade sits above views added since it was attached.
        bringToFront();
    }

    public final void detach() {
        // Does nothing when not attached, so repeated calls leave the flag and layout unchanged.
        if (attached) {
            Workspace.getOrCreate().getRootLayout().removeView(this);
            attached = false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Landscape splits the area into left and right halves, and other values split it into
        // top and bottom. Side 1 fills everything, 2 the first half, 3 the second half, and any
        // other side draws nothing.
        if (Workspace.getOrCreate().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            switch (side) {
                case 1:
                    canvas.drawRect(0, 0, width, height, shadowPaint);
                    break;
                case 2:
                    canvas.drawRect(0, 0, width / 2, height, shadowPaint);
                    break;
                case 3:
                    canvas.drawRect(width / 2, 0, width, height, shadowPaint);
                    break;
                default:
                    break;
            }
        } else {
            switch (side) {
                case 1:
                    canvas.drawRect(0, 0, width, height, shadowPaint);
                    break;
                case 2:
                    canvas.drawRect(0, 0, width, height / 2, shadowPaint);
                    break;
                case 3:
                    canvas.drawRect(0, height / 2, width, height, shadowPaint);
                    break;
                default:
                    break;
            }
        }
    }
}
