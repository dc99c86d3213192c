/*
 * Sets the forwarder's text view to the given string. TextUpdateForwarder posts it so the change
 * runs on the view's thread.
 */
package org.welvelor.xfile.layouts;

final class SetTextRunnable implements Runnable {
    final TextUpdateForwarder owner;
    final String newText;

    SetTextRunnable(TextUpdateForwarder owner, String newText) {
        this.owner = owner;
        this.newText = newText;
    }

    @Override
    public final void run() {
        owner.view.setText(newText);
    }
}
