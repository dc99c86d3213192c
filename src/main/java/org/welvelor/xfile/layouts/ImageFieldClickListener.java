/*
 * Applies the chooser's typed text. Text that parses as an integer is loaded as a resource image,
 * and anything else is loaded as a file path; both are scaled to 100 by 72 density units.
 */
package org.welvelor.xfile.layouts;

import android.graphics.Bitmap;
import android.view.View;

import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.imagecache.BitmapLoader;

final class ImageFieldClickListener implements View.OnClickListener
{
    final ImageChooser app;
    final Workspace   workspace;

    ImageFieldClickListener(ImageChooser chooser, Workspace workspace)
    {
        this.app = chooser;
        this.workspace = workspace;
    }

    public final void onClick(View view)
    {
        try
        {
            // Integer.valueOf throws NumberFormatException for non-numeric text such as a file
            // name, which sends control to the file branch below. Any other exception thrown in
            // this block, including one from the listener, does the same.
            Bitmap bitmap = BitmapLoader.loadResourceSized(
                    Integer.valueOf(app.inputText).intValue(),
                    (int) (workspace.density * 100.0F),
                    (int) (workspace.density * 72.0F));
            Workspace.postToUiThread(new SetFieldBitmapRunnable(this, bitmap));
            app.fromInput = true;

            if (app.listener != null)
            {
                // In the resource branch value is not updated, and the listener is told to use
                // the default.
                app.listener.onSelected(true, null);
            }
        }
        catch (Exception exception)
        {
            // The typed text is used as a file path, and it also becomes the chooser's value.
            Bitmap bitmap = BitmapLoader.loadScaledFile(app.inputText,
                    (int) (workspace.density * 100.0F), (int) (workspace.density * 72.0F));
            Workspace.postToUiThread(new SetFallbackBitmapRunnable(this, bitmap));
            app.fromInput = true;
            app.value = app.inputText;

            if (app.listener != null)
            {
                // A typed file path is applied as a chosen file is.
                app.listener.onSelected(false, app.value);
            }
        }

        // Runs after either branch; the runnables that apply a chosen file enable the button
        // again.
        app.button.setEnabled(false);
    }
}
