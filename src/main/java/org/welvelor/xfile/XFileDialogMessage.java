package org.welvelor.xfile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

/**
 * An activity that shows a title and a message with an OK button.
 * It is started in a new task, so it can be shown from any context,
 * for example after the app crashed.
 */
public class XFileDialogMessage extends Activity {

	/**
	 * Show a message on a new instance of this dialog
	 * @param context the context to start the Activity from
	 * @param title the title to display
	 * @param message the body of the message
	 */
	public static void showMessage(Context context, String title,
				String message) {
		// The extra keys must match the ones read in onCreate. FLAG_ACTIVITY_NEW_TASK lets a
		// non-Activity context, such as the application context, start this activity.
		Intent i = new Intent(context, XFileDialogMessage.class);
		i.putExtra("MsgTitle", title);
		i.putExtra("MsgContent", message);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xtoast_dialog);
		// The font asset is read again on every creation, and a missing file throws here.
		Typeface roboto = Typeface.createFromAsset(getAssets(),
				"fonts/RobotoRegular.ttf");
		Intent caller = getIntent();
		String title = null, message = null;
		if (caller != null) {
			title = caller.getStringExtra("MsgTitle");
			message = caller.getStringExtra("MsgContent");
		}
		TextView titleText = (TextView) findViewById(R.id.xtoast_title);
		TextView messageText = (TextView) findViewById(R.id.xtoast_message);
		Button okButton = (Button) findViewById(R.id.xtoast_ok_button);
		okButton.setTypeface(roboto);
		titleText.setTypeface(roboto);
		messageText.setTypeface(roboto);
		// The texts are replaced only when both extras are present; otherwise the layout's own
		// texts stay.
		if (title != null && message != null) {
			titleText.setText(title);
			messageText.setText(message);
		}
		okButton.setOnClickListener(new FinishClickListener(this));
	}

}
