/*
 * Builds the feedback window's contents. It sets the title and layout, applies the app typeface,
 * then finds the rating bar and text fields and wires the Send button to
 * FeedbackSendClickListener.
 */
package org.welvelor.xfile.windows;

import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;

import org.welvelor.xfile.R;
import org.welvelor.xfile.Workspace;

final class FeedbackSetupRunnable implements Runnable
{
    final FeedbackWindow window;
    FeedbackSetupRunnable(FeedbackWindow window)
    {
        this.window=window;
    }
    @Override
    public final void run()
    {
        window.setWindowTitle(window.resources.getString(R.string.feedback));
        window.setWindowContent(R.layout.feedback);
        Workspace.applyTypeface(window.contentView);
        // These lookups come after setWindowContent because the ids belong to the feedback layout
        // it installs.
        SeekBar ratingBar = window.findViewById(R.id.feedbackRate);
        EditText nameText = window.findViewById(R.id.feedbackName);
        EditText opinionText = window.findViewById(R.id.feedbackOpinion);
        window.<Button>findViewById(R.id.feedbackSend).setOnClickListener(new FeedbackSendClickListener(this, ratingBar, opinionText, nameText));
    }
}
