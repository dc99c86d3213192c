/*
 * Window-ready callback for the renaming-problem dialog. It fills the message text, labels the two
 * buttons as continue and cancel, wires them to results 1 and 2, and sets a warning icon. It does
 * not call the window's init methods, so contentView must already contain message_text,
 * message_yes, message_no and message_image.
 */
package org.welvelor.xfile.windows;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.welvelor.xfile.R;
import org.welvelor.xfile.Workspace;

final class RenameProblemInitializer implements MessageWindowCallback {
    /**
     * The resource ids are fixed in the constructor; only the context comes from the caller.
     */
    final int messageRes;
    final int yesRes;
    final int noRes;
    final Context context;

    RenameProblemInitializer(Context context) {
        this.messageRes = R.string.renaming_problem;
        this.yesRes = R.string._continue;
        this.noRes = R.string.cancel;
        this.context = context;
    }

    @Override
    public final void onWindowReady(MessageWindow window) {
        Workspace app = window.getApp();

        window.textView = (TextView) window.contentView.findViewById(R.id.message_text);
        window.textView.setTypeface(app.robotoLight);
        window.textView.setText(messageRes);

        // okButton (message_yes) is the continue action, and yesButton (message_no) is the cancel
        // action.
        window.okButton = (Button) window.contentView.findViewById(R.id.message_yes);
        window.okButton.setTypeface(app.robotoLight);
        window.okButton.setText(yesRes);
        window.okButton.setOnClickListener(new RenameYesClickListener(this, window));

        window.yesButton = (Button) window.contentView.findViewById(R.id.message_no);
        window.yesButton.setTypeface(app.robotoLight);
        window.yesButton.setText(noRes);
        window.yesButton.setOnClickListener(new RenameNoClickListener(this, window));

        window.iconView = (ImageView) window.contentView.findViewById(R.id.message_image);
        // iconView is looked up just before setIcon is called.
        window.setIcon(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_warning_amber_36dp));
    }
}
