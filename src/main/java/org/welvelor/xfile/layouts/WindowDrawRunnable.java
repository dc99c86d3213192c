/*
 * Draws a window onto a given canvas at a fixed size. It forces the window visible for the draw
 * and then puts its earlier visibility back.
 */
package org.welvelor.xfile.layouts;

import android.graphics.Canvas;
import android.view.View;

import org.welvelor.xfile.windows.Window;

final class WindowDrawRunnable implements Runnable
{
    final WindowDisplay display;
    final Window window;
    final int width;
    final int height;
    final Canvas canvas;
    
    WindowDrawRunnable(WindowDisplay display, Window window, int w, int h, Canvas canvas)
    {
        this.display = display;
        this.window = window;
        this.width = w;
        this.height = h;
        this.canvas = canvas;
    }
    
    @Override
    public final void run()
    {
        int ovis = window.getVisibility();

        window.setVisibility(View.VISIBLE);
        // Laying out at 0,0 with the given size puts the window at the canvas origin, and this
        // replaces the window's current layout bounds.
        window.layout(0, 0, width, height);
        window.draw(canvas);

        window.setVisibility(ovis);
    }    
}
