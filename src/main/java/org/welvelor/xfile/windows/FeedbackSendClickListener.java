/*
 * Handles the feedback Send button. It reads the rating bar and both text fields, refuses to send
 * while the name or the opinion is empty, and otherwise submits the feedback and closes the
 * window.
 */
package org.welvelor.xfile.windows;

import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import org.welvelor.xfile.R;

final class FeedbackSendClickListener implements View.OnClickListener
{
    final FeedbackSetupRunnable setupRunnable;
    final SeekBar ratingBar;
    final EditText opinionText;
    final EditText nameText;
    FeedbackSendClickListener(FeedbackSetupRunnable setupRunnable, SeekBar ratingBar, EditText opinionText, EditText nameText)
    {
        this.setupRunnable=setupRunnable;
        this.ratingBar = ratingBar;
        this.opinionText = opinionText;
        this.nameText = nameText;
    }
    @Override
    public final void onClick(View view)
    {
        // The rating is the SeekBar's raw progress value, passed on without scaling.
        int rating = ratingBar.getProgress();
        String opinion = opinionText.getText().toString();
        String name = nameText.getText().toString();
        if(opinion.equals("") || name.equals(""))
        {
            // The feedback window stays open so the user can fill in the missing field, and this
            // notice needs no result callback.
            MessageWindow messageWindow = new MessageWindow(setupRunnable.window.getContext(), R.string.feedback, R.string.feedback_fill, MessageType.INFO);
            setupRunnable.window.openWindowWithCallback(messageWindow, null);
        }
        else
        {
            FeedbackWindow.sendFeedback(name, rating, opinion);
            // Closing comes only after sendFeedback has been handed the captured name, rating and
            // opinion.
            setupRunnable.window.closeAsync();
        }
    }
}
