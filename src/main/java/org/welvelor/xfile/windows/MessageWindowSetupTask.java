/*
 * Runnable that lays out a MessageWindow according to its MessageType. It runs the window's base,
 * frame and content init, loads a layout for the type, stores the needed views and buttons in the
 * window's fields, and attaches one listener per button. It then sets the title and message text
 * and stores the icon view for every type. Of the listeners shown, the OK and yes buttons report
 * 1, NoClickListener reports 2 and InputNoClickListener reports 3, while the cancel and back
 * buttons close the window directly.
 */
package org.welvelor.xfile.windows;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.welvelor.xfile.R;
import org.welvelor.xfile.XFile;
import org.welvelor.xfile.layouts.XBar;

final class MessageWindowSetupTask implements Runnable {
    final MessageWindow window;
    final String message;
    final String title;

    MessageWindowSetupTask(MessageWindow window, String title, String message) {
        this.window = window;
        this.title = title;
        this.message = message;
    }

    @Override
    public final void run() {
        // The shared init steps run before any view lookup. backButton is not assigned in this
        // task, so it must already be set when its listener is attached just below.
        MessageWindow.initBase(this.window);
        MessageWindow.initFrame(this.window);
        MessageWindow.initContent(this.window);

        this.window.backButton.setOnClickListener(new MessageDismissListener(this));

        // Each case calls setWindowContent with its layout before looking views up in contentView.
        switch (this.window.type) {
            case EXPANDABLE_PROGRESS:
                this.window.setWindowContent(R.layout.msg_expandable_progress);
                // Only the progress type stores a progress bar; for other types the bar field is
                // not touched here.
                this.window.bar = (XBar) this.window.contentView.findViewById(R.id.message_progress);
                // cancelButton holds the expand toggle, not a cancel action. The real cancel is
                // noButton (message_cancel), which closes the window through CancelClickListener.
                this.window.cancelButton = (Button) this.window.contentView.findViewById(R.id.message_expand);
                this.window.cancelButton.setTypeface(this.window.getApp().robotoLight);
                this.window.expandedTextView = (TextView) this.window.contentView.findViewById(R.id.message_expanded_text);
                // The details start as GONE, so they take no layout space until they are toggled.
                this.window.expandedTextView.setVisibility(View.GONE);
                this.window.expandedTextView.setTypeface(this.window.getApp().robotoLight);
                this.window.cancelButton.setOnClickListener(this.window.expandToggleListener);
                this.window.noButton = (Button) this.window.contentView.findViewById(R.id.message_cancel);
                this.window.noButton.setTypeface(this.window.getApp().robotoLight);
                this.window.noButton.setOnClickListener(new CancelClickListener(this));
                break;
            // Here cancelButton is again the expand button, wired to expandToggleListener. OK gives
            // result 1.
            case EXPANDABLE_INFO:
                this.window.setWindowContent(R.layout.msg_expandable_info);
                this.window.cancelButton = (Button) this.window.contentView.findViewById(R.id.message_expand);
                this.window.cancelButton.setTypeface(this.window.getApp().robotoLight);
                this.window.expandedTextView = (TextView) this.window.contentView.findViewById(R.id.message_expanded_text);
                this.window.expandedTextView.setVisibility(View.GONE);
                this.window.expandedTextView.setTypeface(this.window.getApp().robotoLight);
                this.window.cancelButton.setOnClickListener(this.window.expandToggleListener);
                this.window.okButton = (Button) this.window.contentView.findViewById(R.id.message_ok);
                this.window.okButton.setTypeface(this.window.getApp().robotoLight);
                this.window.okButton.setOnClickListener(new OkClickListener(this));
                break;
            // INFO reuses the expandable layout but hides the expand button and the details view,
            // and leaves cancelButton unassigned. Its OK reports 1 through InfoOkClickListener.
            case INFO:
                this.window.setWindowContent(R.layout.msg_expandable_info);
                // The expand button is hidden by its id and is not stored in any field.
                this.window.contentView.findViewById(R.id.message_expand).setVisibility(View.GONE);
                this.window.expandedTextView = (TextView) this.window.contentView.findViewById(R.id.message_expanded_text);
                this.window.expandedTextView.setVisibility(View.GONE);
                this.window.okButton = (Button) this.window.contentView.findViewById(R.id.message_ok);
                this.window.okButton.setTypeface(this.window.getApp().robotoLight);
                this.window.okButton.setOnClickListener(new InfoOkClickListener(this));
                break;
            // Field names do not match roles here. okButton holds message_yes, yesButton holds
            // message_no, and noButton holds message_cancel.
            case YES_NO_CANCEL:
                this.window.setWindowContent(R.layout.msg_yes_no_cancel);
                this.window.okButton = (Button) this.window.contentView.findViewById(R.id.message_yes);
                this.window.okButton.setTypeface(this.window.getApp().robotoLight);
                this.window.okButton.setOnClickListener(new YesClickListener(this));
                this.window.yesButton = (Button) this.window.contentView.findViewById(R.id.message_no);
                this.window.yesButton.setTypeface(this.window.getApp().robotoLight);
                this.window.yesButton.setOnClickListener(new NoClickListener(this));
                this.window.noButton = (Button) this.window.contentView.findViewById(R.id.message_cancel);
                this.window.noButton.setTypeface(this.window.getApp().robotoLight);
                this.window.noButton.setOnClickListener(new ThirdOptionClickListener(this));
                break;
            // This case uses the same yes/no ids and fields as above, but with the option
            // listeners. It has no third button, so noButton is not assigned.
            case YES_NO:
                this.window.setWindowContent(R.layout.msg_yes_no);
                this.window.okButton = (Button) this.window.contentView.findViewById(R.id.message_yes);
                this.window.okButton.setTypeface(this.window.getApp().robotoLight);
                this.window.okButton.setOnClickListener(new FirstOptionClickListener(this));
                this.window.yesButton = (Button) this.window.contentView.findViewById(R.id.message_no);
                this.window.yesButton.setTypeface(this.window.getApp().robotoLight);
                this.window.yesButton.setOnClickListener(new SecondOptionClickListener(this));
                break;
            // inputView is stored because InputYesClickListener reads its text when the first
            // button is clicked.
            case INPUT:
                this.window.setWindowContent(R.layout.msg_input);
                this.window.inputView = (EditText) this.window.contentView.findViewById(R.id.message_input);
                this.window.okButton = (Button) this.window.contentView.findViewById(R.id.message_yes);
                this.window.okButton.setTypeface(this.window.getApp().robotoLight);
                this.window.okButton.setOnClickListener(new InputYesClickListener(this));
                this.window.yesButton = (Button) this.window.contentView.findViewById(R.id.message_no);
                this.window.yesButton.setTypeface(this.window.getApp().robotoLight);
                this.window.yesButton.setOnClickListener(new InputNoClickListener(this));
                break;
            // Types without a case here load no layout, so the lookups below read whatever
            // contentView already holds.
            default:
                break;
        }

        // The title and message are applied after the switch because message_text is looked up in
        // the layout just loaded.
        this.window.setWindowTitle(this.title);
        this.window.textView = (android.widget.TextView) this.window.contentView.findViewById(R.id.message_text);
        this.window.textView.setTypeface(this.window.getApp().robotoLight);
        // setSingleLine(false) lets long messages wrap over several lines.
        this.window.textView.setSingleLine(false);
        this.window.textView.setText(this.message);
        // The icon view is only stored here; no image is assigned to it in this task.
        this.window.iconView = (ImageView) this.window.contentView.findViewById(R.id.message_image);
        XFile.log("New MessageWindow:" + this.window.type + " created with ID: " + this.window.windowId);
    }
}
