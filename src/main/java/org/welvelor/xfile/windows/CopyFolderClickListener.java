/*
 * Debug-menu action that shows the copy-folder question through MessageWindow's static showCause,
 * taking both title and text from string resources.
 */
package org.welvelor.xfile.windows;

import android.view.View;

import org.welvelor.xfile.R;

final class CopyFolderClickListener implements View.OnClickListener
{
    final DebugWindow window;
    CopyFolderClickListener(DebugWindow window)
    {
        this.window=window;
    }
    @Override
    public final void onClick(View view)
    {
        MessageWindow.showCause(R.string.copy_folder_question, R.string.copy_folder_question_text);
    }
}
