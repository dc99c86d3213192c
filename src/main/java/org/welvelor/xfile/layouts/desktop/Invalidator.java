/*
 * Runnable that calls invalidate on the desktop when it runs.
 */
package org.welvelor.xfile.layouts.desktop;

final class Invalidator implements Runnable {
    
    final Desktop desktop;

    Invalidator(Desktop desktop) {
        this.desktop = desktop;
    }
    
    @Override
    public final void run() {
        desktop.invalidate();
    }    
}
