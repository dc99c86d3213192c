/*
 * Builds message dialogs of several types plus custom-layout ones, and lets other threads wait for
 * the user's answer. Typed windows get their views from MessageWindowSetupTask on the UI thread.
 * Custom windows get them from a layout id and from init when showCentered runs. showCentered
 * converts the dp size to pixels, measures the window and shows it. close, closeAsync and
 * setResult end through markFinished, which wakes a thread blocked in getResultCode. Static
 * helpers show info, problem and error messages from new threads, and showProblemDialog waits on
 * the caller's thread.
 */
package org.welvelor.xfile.windows;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.welvelor.xfile.R;
import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.XFile;
import org.welvelor.xfile.XService;
import org.welvelor.xfile.layouts.XBar;

public class MessageWindow extends Window implements ResultCodeProvider {
    TextView textView, expandedTextView;
    EditText inputView;

    Button okButton, yesButton, noButton, cancelButton;

    boolean expanded;

    XBar bar;

    @SuppressWarnings("UnusedDeclaration")
    public boolean finished;

    /**
     * While error is set, setIcon, setProgress, setText and setExpandedText do nothing.
     */
    private boolean error;
    /**
     * When set, close on a progress window returns without closing or asking.
     */
    private boolean unstoppable;

    ImageView iconView;

    /**
     * Told onResult(true) when the user tries to close a stoppable progress window.
     */
    WindowCallback eventListener;

    View.OnClickListener expandToggleListener = new ExpandToggleClickListener(this);

    @SuppressWarnings("FieldCanBeLocal")
    MessageType type;

    String input;

    /**
     * Code returned by getResultCode: custom constructors start it at 1, close sets 3 on
     * non-progress windows, and setResult stores any value before closing.
     */
    int result;

    /**
     * Sizes in dp when positive; -2 asks showCentered to measure the content, after which the
     * measured dp value is kept here.
     */
    int preferredWidth;
    int preferredHeight;

    @SuppressWarnings("SameParameterValue")
    MessageWindow(Context context, String title, MessageWindowCallback callback) {
        // Delegates to the private constructor with the msg_error layout, leaving the callback to
        // fill the content.
        this(context, title, R.layout.msg_error, callback);
    }

    @SuppressWarnings("SameParameterValue")
    public MessageWindow(Context context, String title, String text, MessageType mType) {
        super(context, WindowOptions.JUST_CLOSE);
        this.type = mType;
        // Typed windows build their views through showMessage, on the UI thread.
        this.showMessage(title, text);
    }

    @SuppressWarnings("SameParameterValue")
    public MessageWindow(Context context, int titleResource, int textResource, MessageType type) {
        super(context, WindowOptions.JUST_CLOSE);
        this.type = type;
        this.showMessage(context.getString(titleResource), context.getString(textResource));
    }

    public MessageWindow(Context context, String message, int contentResource) {
        super(context, WindowOptions.JUST_CLOSE);
        setWindowTitle(message);
        // Custom windows start with result 1 and type CUSTOM, so showCentered calls init before
        // measuring.
        result = 1;
        this.backButton.setOnClickListener(new MessageCloseClickListener(this));
        setWindowContent(contentResource);
        this.type = MessageType.CUSTOM;
        this.preferredWidth = 360;
        this.preferredHeight = -2;
    }

    /**
     * Rebuilds a typed message window from the bundle saveState wrote (restoreWindow). It comes
     * back collapsed.
     */
    public MessageWindow(Context context, Bundle info) {
        // Title, text and type come from the keys saveState writes; width and height are then read
        // from preferredX and preferredY, overwriting values set while building.
        this(context, info.getString("title"), info.getString("text"), savedType(info));
        readState(info);
        this.error = info.getBoolean("error");
        this.unstoppable = info.getBoolean("unstoppable");
        this.result = info.getInt("result");
        this.preferredWidth = info.getInt("preferredX");
        this.preferredHeight = info.getInt("preferredY");
        this.input = info.getString("input");
        // Only an expanded window saved expandedText, so the text is reapplied only in that case.
        if (info.getBoolean("expanded")) {
            setExpandedText(info.getString("expandedText"));
        }
    }

    private static MessageType savedType(Bundle info) {
        // valueOf throws for a missing or unknown name, so a bundle without a valid type is not
        // restored.
        MessageType type = MessageType.valueOf(info.getString("type"));
        // Custom content is built by the subclass or callback that made the window, which the
        // bundle does not hold.
        if (type == MessageType.CUSTOM) {
            throw new IllegalArgumentException("A custom message window is not restored.");
        }
        return type;
    }

    /**
     * Fills the custom content in. showCentered runs it, after a subclass's constructor has set
     * its fields.
     */
    @SuppressWarnings("WeakerAccess")
    public void init() {
    }

    /**
     * Base of a message window: the dialog width in dp and a height measured from the content,
     * as the custom-layout constructors set them.
     */
    static void initBase(MessageWindow window) {
        window.preferredWidth = 360;
        window.preferredHeight = -2;
    }

    /**
     * Frame of a message window: shown with its title bar, which WindowOpenThread hides again
     * when it opens the window as a cover.
     */
    static void initFrame(MessageWindow window) {
        window.setHasTitleBar(true);
    }

    /**
     * A typed message window has neither a type nor an info header, so its header holder takes
     * no room.
     */
    static void initContent(MessageWindow window) {
        window.headerContainer.setVisibility(View.GONE);
    }

    private MessageWindow(Context context, String title, int layoutId, MessageWindowCallback callback) {
        super(context, WindowOptions.JUST_CLOSE);
        setWindowTitle(title);
        this.result = 1;
        this.backButton.setOnClickListener(new MessageCloseListener(this));
        setWindowContent(layoutId);
        this.type = MessageType.CUSTOM;
        this.preferredWidth = 360;
        this.preferredHeight = -2;
        // The callback runs last, after the layout and fields are set, so it can reach the
        // content's views.
        callback.onWindowReady(this);
    }

    @Override
    public final Bundle saveState() {
        Bundle bundle = super.saveState();
        // type is always written; title and text only while their views exist, so a restore reads
        // null for a missing one.
        bundle.putString("type", this.type.toString());
        if (this.titleView != null) {
            bundle.putString("title", this.titleView.getText().toString());
        }
        if (this.textView != null) {
            bundle.putString("text", this.textView.getText().toString());
        }
        bundle.putBoolean("expanded", this.expanded);
        if (this.expanded && this.expandedTextView != null) {
            bundle.putString("expandedText", this.expandedTextView.getText().toString());
        }
        bundle.putBoolean("error", this.error);
        bundle.putBoolean("unstoppable", this.unstoppable);
        bundle.putInt("result", this.result);
        bundle.putInt("preferredX", this.preferredWidth);
        bundle.putInt("preferredY", this.preferredHeight);
        bundle.putString("input", this.input);
        return bundle;
    }

    private void showMessage(String title, String text) {
        Workspace.runOnUiThread(new MessageWindowSetupTask(this, title, text), true);
    }

    @Override
    public final void setPositionLayout(int sx, int sy) {
        // The position is stored and flagged, then the window is shown through showCentered, which
        // measures and sizes it as usual.
        XFile.log("Using overriden version of setPositionLayout");
        this.positioned = true;
        this.positionX = sx;
        this.positionY = sy;
        this.showCentered();
    }

    @Override
    public final void showCentered() {
        // Custom content is filled in before it is measured.
        if (this.type == MessageType.CUSTOM) {
            this.init();
        }
        XFile.log(this.windowName + ": measure(" + this.preferredWidth + "->" + (int) ((float) this.preferredWidth * getApp().density) + ", " + this.preferredHeight + "->" + (int) ((float) this.preferredHeight * getApp().density) + ")");
        // Example: width 360 at density 2.0 becomes an exact 720 px (mode 1073741824 is
        // MeasureSpec.EXACTLY), while height -2 stays as is and is measured in mode 0,
        // unspecified.
        int height = this.preferredHeight;
        int width = this.preferredWidth;
        // positive sizes are in dp, others are layout constants
        if (height > 0) {
            //noinspection SuspiciousNameCombination
            height = (int) (((float) height) * getApp().density);
        }
        if (width > 0) {
            //noinspection SuspiciousNameCombination
            width = (int) (((float) width) * getApp().density);
        }
        //noinspection WrongConstant
        measure(View.MeasureSpec.makeMeasureSpec(width, 1073741824), View.MeasureSpec.makeMeasureSpec(height, 0));
        // A non-positive size is replaced by the measured one in dp, e.g. 500 px at density 2.0
        // stores 250, which later calls treat as a fixed size.
        if (this.preferredHeight <= 0) {
            this.preferredHeight = (int) (((float) getMeasuredHeight()) / getApp().density);
        }
        if (this.preferredWidth <= 0) {
            this.preferredWidth = (int) (((float) getMeasuredWidth()) / getApp().density);
        }
        XFile.log(this.windowName + ": display request(" + this.preferredWidth + ", " + this.preferredHeight + ")");
        showAt(this.preferredWidth, this.preferredHeight);
    }

    @SuppressWarnings("WeakerAccess")
    public void setIcon(Bitmap icon) {
        // Icon, text and expanded-text updates run on the UI thread and are skipped while error is
        // set.
        if (!this.error) {
            Workspace.runOnUiThread(new SetImageRunnable(this, icon), true);
        }
    }

    @SuppressWarnings("WeakerAccess")
    public void setProgress(float progress) {
        // Only an EXPANDABLE_PROGRESS window takes progress; other types ignore it.
        if (!this.error && this.type == MessageType.EXPANDABLE_PROGRESS) {
            Workspace.runOnUiThread(new SetProgressRunnable(this, progress), true);
        }
    }

    @SuppressWarnings({"WeakerAccess", "UnusedDeclaration"})
    public void setUnstoppable(boolean enable) {
        this.unstoppable = enable;
    }

    @SuppressWarnings("WeakerAccess")
    public void setText(String text) {
        if (!this.error) {
            Workspace.runOnUiThread(new SetMessageTextRunnable(this, text), true);
        }
    }

    @SuppressWarnings("WeakerAccess")
    public void setExpandedText(String text) {
        if (!this.error) {
            Workspace.runOnUiThread(new SetInfoTextRunnable(this, text), true);
        }
    }

    public final String getInputText() {
        return this.input;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch-down activates the window before the event goes on to its views.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            this.activate();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final void close() {
        // A progress window is not closed here: a stoppable one notifies its listener and opens a
        // Yes/No cancel question whose answer goes to MessageResultListener, and an unstoppable
        // one ignores the request.
        if (this.type == MessageType.EXPANDABLE_PROGRESS) {
            // a running progress asks for confirmation before it is cancelled
            if (!this.unstoppable) {
                if (this.eventListener != null) {
                    this.eventListener.onResult(true);
                }
                MessageWindow window = new MessageWindow(getContext(), this.getContext().getString(R.string.cancel_title), this.getContext().getString(R.string.cancel_text), MessageType.YES_NO);
                openWindowWithCallback(window, new MessageResultListener(this));
                return;
            } else {
                return;
            }
        }
        // Other types finish with result 3 and close through the base class directly, so the
        // closeAsync log line is not written.
        this.result = 3;
        this.markFinished();
        super.closeAsync();
    }

    @SuppressWarnings("WeakerAccess")
    public final void setResult(int result) {
        // The result is stored before closeAsync wakes the waiter, so getResultCode returns this
        // value.
        this.result = result;
        closeAsync();
    }

    @Override
    public final void closeAsync() {
        XFile.log(this.windowName + ": close.");
        this.markFinished();
        super.closeAsync();
    }

    // wakes up threads waiting in getResultCode()
    private void markFinished() {
        // finished is set under the same lock getResultCode checks it with, so a close between
        // that check and the wait cannot be missed; notify wakes only one waiting thread.
        synchronized (this) {
            this.finished = true;
            notify();
        }
    }

    @Override
    public final int getResultCode() {
        try {
            synchronized (this) {
                // Looping on finished makes a wake-up before markFinished wait again; an interrupt
                // ends the wait and returns result as it stands.
                while (!this.finished) {
                    wait();
                }
            }
        } catch (Exception ignored) {
        }
        return this.result;
    }

    public void setMessageEventListener(WindowCallback listener) {
        this.eventListener = listener;
    }

    @SuppressWarnings("WeakerAccess")
    public void setInput(String text) {
        // Only an INPUT window has an input field to fill; other types ignore the call.
        if (this.type == MessageType.INPUT) {
            this.inputView.setText(text);
        }
    }

    public static void showDebugMessage(String message) {
        XService service = XFile.getService();
        // Nothing is shown when no service is running; otherwise the message is shown from a new
        // thread.
        if (service != null) {
            new DebugMessageThread(service, message).start();
        }
    }

    public static void showError(Throwable throwable) {
        // The stack trace is always printed; the error window appears only when a workspace is
        // available.
        throwable.printStackTrace();
        Workspace workspaceApp = Workspace.getOrCreate();
        if(workspaceApp != null) {
            new ErrorMessageThread(workspaceApp, throwable).start();
        }
    }

    public static void showProblem(String message) {
        XService xService = XFile.getService();
        if (xService != null) {
            // Like showDebugMessage, this does nothing without a running service.
            new ProblemMessageThread(xService, message).start();
        }
    }

    public static void showCause(int title, int message) {
        XService xService = XFile.getService();
        if (xService != null) {
            new CauseMessageThread(xService, title, message).start();
        }
    }

    public static int showProblemDialog(Context context) {
        int result;
        // A null context gives -1 without showing anything.
        if (context != null) {
            MessageWindow dialog = new MessageWindow(context, context.getString(R.string.problem), R.layout.msg_problem, new RenameProblemInitializer(context));
            dialog.showCentered();
            // Blocks the calling thread until the dialog is closed or given a result.
            result = dialog.getResultCode();
        } else {
            result = -1;
        }
        return result;
    }
}
