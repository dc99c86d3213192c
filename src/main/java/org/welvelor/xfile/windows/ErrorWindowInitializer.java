/*
 * Callback that fills a MessageWindow for a thrown error once the window is ready. After the base
 * and frame init, it looks up the message text, a "more" toggle, a hidden details view holding the
 * stack trace, and the two buttons. It hides one button, relabels the other as OK, reports the
 * error and wires that button.
 */
package org.welvelor.xfile.windows;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.welvelor.xfile.R;
import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.XApp;
import org.welvelor.xfile.XFile;

/**
 * Builds the error window by hand. It has message text, a "more" button wired to
 * expandToggleListener, and one visible OK button.
 */
final class ErrorWindowInitializer implements MessageWindowCallback {
    final ErrorMessageThread parent;

    ErrorWindowInitializer(ErrorMessageThread parent) {
        this.parent = parent;
    }

    @Override
    public final void onWindowReady(MessageWindow window) {
        MessageWindow.initBase(window);
        MessageWindow.initFrame(window);

        window.textView = (TextView) window.contentView.findViewById(R.id.message_text);
        window.textView.setTypeface(this.parent.activity.robotoLight);

        // As in MessageWindowSetupTask, the message_expand button is stored in cancelButton and
        // acts as a details toggle through expandToggleListener, not as a cancel action.
        window.cancelButton = (Button) window.contentView.findViewById(R.id.message_expand);
        window.cancelButton.setText(R.string.more);
        window.cancelButton.setTypeface(this.parent.activity.robotoLight);
        window.cancelButton.setBackgroundResource(R.drawable.button_flat);

        window.expandedTextView = (TextView) window.contentView.findViewById(R.id.message_expanded_text);
        window.expandedTextView.setTypeface(this.parent.activity.robotoLight);
        window.expandedTextView.setVisibility(View.GONE);
        // The details text starts with the localized error_details heading, then a newline, then
        // the full stack trace of the stored throwable.
        window.expandedTextView.setText(XFile.getContext().getResources().getString(R.string.error_details) + "\n" + Workspace.stackTraceToString(this.parent.error));

        window.cancelButton.setOnClickListener(window.expandToggleListener);
        // Field and id names cross here. okButton holds message_yes and is hidden below, while
        // yesButton holds message_no and becomes the only visible action, labelled OK.
        window.okButton = (Button) window.contentView.findViewById(R.id.message_yes);
        window.yesButton = (Button) window.contentView.findViewById(R.id.message_no);
        window.yesButton.setTypeface(this.parent.activity.robotoLight);
        window.yesButton.setText(R.string.ok);

        window.okButton.setVisibility(View.GONE);

        // The error is reported once, whenever this window is set up.
        XApp.reportError(this.parent.error);

        // The OK listener is attached last, after the report, so the error has been reported
        // before the user can dismiss the window.
        window.yesButton.setOnClickListener(new ErrorOkClickListener(this, window));
    }
}
