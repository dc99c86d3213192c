package org.welvelor.xfile.layouts;

/**
 * UI-thread step that enables the chooser's button after a file is chosen.
 */
final class EnableButtonRunnable implements Runnable
{
    final ImageChooserResultHandler imageChooserResultHandler;
    
    EnableButtonRunnable(ImageChooserResultHandler imageChooserResultHandler)
    {
        this.imageChooserResultHandler = imageChooserResultHandler;
    }
    
    @Override
    public final void run ()
    {
        this.imageChooserResultHandler.clickListener.chooser.button.setEnabled(true);
    }
}
