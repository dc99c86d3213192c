package org.welvelor.xfile.windows;

/**
 * Shows the chosen destination's path in the window's text field.
 */
final class UpdateLabelRunnable implements Runnable {

    final ChooserResultHandler owner;

    UpdateLabelRunnable(ChooserResultHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Reads destination when this runs, not when it was posted, so the field shows the latest
        // value.
        owner.holder.archiveWindow.destinationEdit.setText(owner.holder.archiveWindow.destination.getPath());
    }
}
