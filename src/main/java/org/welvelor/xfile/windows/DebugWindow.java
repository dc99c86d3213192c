/*
 * Builds a menu of test entries. Each addEntry call adds a full-width flat button to the debug
 * container. Clicking a button passes that entry's title, description and own listener to a
 * DebugSetTextClickListener. The title, description and result views and the Try button are
 * prepared before any entry is added, because every listener is given the window and works through
 * those fields. showResult posts text to the result view, so any thread can report an outcome. The
 * Bundle constructor builds the same list and only adds readState.
 */
package org.welvelor.xfile.windows;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.welvelor.xfile.R;
import org.welvelor.xfile.Workspace;

public class DebugWindow extends Window {
    String currentTitle;
    TextView elementTitleView;
    TextView descriptionView;
    TextView resultView;
    Button actionButton;
    private LinearLayout container;
    private LinearLayout.LayoutParams buttonParams;

    public DebugWindow(Context context) {
        super(context, WindowOptions.NO_OPTIONS);
        setWindowTitle("Debug Window");
        setWindowContent(R.layout.debug);
        this.container = (LinearLayout) findViewById(R.id.debug);
        // One LayoutParams object is shared by every entry button: width -1 fills the parent,
        // height comes from button_height_min, and it must exist before the first addEntry call.
        this.buttonParams = new LinearLayout.LayoutParams(-1, (int) getContext().getResources().getDimension(R.dimen.button_height_min));
        Workspace app = getApp();
        // Margins are 8 dp converted to pixels; at density 2.0 every side gets 16 px.
        int margin = (int) (app.density * 8.0f);
        this.buttonParams.setMargins(margin, margin, margin, margin);
        this.elementTitleView = (TextView) findViewById(R.id.debug_element_title);
        this.elementTitleView.setTypeface(app.robotoLight);
        // The title, description and result views start empty; they only change through the entry
        // and action listeners.
        this.elementTitleView.setText("");
        this.descriptionView = (TextView) findViewById(R.id.debug_element_description);
        this.descriptionView.setTypeface(app.robotoCondensed);
        this.descriptionView.setText("");
        this.resultView = (TextView) findViewById(R.id.debug_element_result);
        this.resultView.setTypeface(app.robotoCondensed);
        this.resultView.setText("");
        this.actionButton = (Button) findViewById(R.id.debug_element_button);
        this.actionButton.setTypeface(app.robotoLight);
        // The action button starts labelled Try, with the same light typeface as the entry
        // buttons.
        this.actionButton.setText("Try");
        // Buttons appear in the order they are added, so this sequence is the menu order; labels,
        // titles and descriptions are literal strings, not resources.
        addEntry("Message - Info", "Message Window (Type: Information)", "Displays a short text message.", new DebugMessageClickListener(this));
        addEntry("Message - Expandable Info", "Message Window (Type: Expabdable Information)", "Displays a long text message.", new ExpandableMessageClickListener(this));
        addEntry("Message - Input", "Message Window (Type: Input)", "Displays a message with prompt for text input.", new DebugInputMessageClickListener(this));
        addEntry("Message - Yes/No", "Message Window (Type: Yes/No)", "Displays a message with Yes/No buttons.", new YesNoClickListener(this));
        addEntry("Message - Yes/No/Cancel", "Message Window (Type: Yes/No/Cancel)", "Displays a message with Yes/No/Cancel buttons.", new YesNoCancelClickListener(this));
        addEntry("Message - Progress", "Message Window (Type: Expandable Progress)", "Displays a message with progress report.", new DataServiceStopClickListener(this));
        addEntry("Music Preview", "Music Preview Window", "Displays a windows to control simple music playback.", new MusicFileChooserClickListener(this));
        addEntry("Web Preview", "Web Window", "Displays a web window.", new WebUrlClickListener(this));
        addEntry("Text Preview", "Text Window", "Displays a text window.", new TextContentClickListener(this));
        addEntry("FileChooser - Open Multiple", "File Chooser Window - Open Multiple", "Displays FileView and passes selected files' path as a result.", new DebugInputClickListener(this));
        addEntry("HexWindow", "Hex File Preview", "Displays a hex preview of selected files.", new DebugFileChooserClickListener(this));
        addEntry("WebServer", "WebServer Config Window", "Displays a window which is used to setup server parameters.", new WebServerConfigClickListener(this));
        addEntry("Application Crash", "Application Crash", "Throws NullPointerException to test bug reporting feature.", new CrashTestClickListener(this));
        addEntry("Problem Message", "Problem Message", "Displays MessageWindow informing about problem.", new CopyFolderClickListener(this));
        addEntry("Display Logs", "Display Logs", "Displays XFile logs in ConsoleWindow.", new ConsoleLogClickListener(this));
        addEntry("Display Introduction", "Display Introduction", "Displays Introduction.", new IntroductionClickListener(this));
        addEntry("Test DataService", "Test DataService and DataTask", "Runs Test DataTask.", new DataServiceStartClickListener(this));
        addEntry("XToast Dialog", "Xtoast Dialog", "Displays XFile special dialog.", new XFileDialogClickListener(this));
        addEntry("XToast", "XToast", "Displays XToast.", new ToastClickListener(this));
        addEntry("Reset desktop", "Reset desktop icons", "Sets desktop icons to default.", new ResetAppClickListener(this));
        addEntry("Restart XFile", "Restart XFile", "Simply restarts XFile Activity.", new RestartAppClickListener(this));
    }

    public DebugWindow(Context context, Bundle info) {
        this(context);
        readState(info);
    }

    void showResult(String result) {
        // View.post runs the update on the UI thread, so background work can call this directly.
        this.resultView.post(new SetTextRunnable(this, result));
    }

    @SuppressLint({"InlinedApi", "RtlHardcoded"})
    private void addEntry(String label, String title, String description, View.OnClickListener onClickListener) {
        // Each call adds one button with the flat background, light typeface and shared layout
        // params to the container.
        Button button = new Button(getContext());
        button.setBackgroundResource(R.drawable.button_flat);
        button.setTypeface(getApp().robotoLight);
        button.setText(label);
        button.setLayoutParams(this.buttonParams);
        button.setOnClickListener(new DebugSetTextClickListener(this, title, description, onClickListener));
        this.container.addView(button);
    }
}
