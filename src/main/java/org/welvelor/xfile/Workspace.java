/*
 * Holds the window desktop as one shared instance, built by getOrCreate() once XFile.getInstance()
 * is non-null. The constructor loads settings, storage paths, fonts and theme, then builds the
 * root layout with the desktop and task bar as children. Open windows live in synchronized lists,
 * and window ids, the clipboard and window states go to and from a Bundle. ejectSurface() and
 * injectSurface() move the root layout between the activity and an overlay window. runOnUiThread
 * and runOffUiThread hand work between threads and can block until it finishes.
 */
package org.welvelor.xfile;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.filemanagement.ClipboardStore;
import org.welvelor.xfile.imagecache.BitmapLoader;
import org.welvelor.xfile.imagecache.BooleanFlag;
import org.welvelor.xfile.imagecache.ThemeColors;
import org.welvelor.xfile.imagecache.ThemeStyle;
import org.welvelor.xfile.layouts.Advertisment;
import org.welvelor.xfile.layouts.DragController;
import org.welvelor.xfile.layouts.Shadow;
import org.welvelor.xfile.layouts.TaskBar;
import org.welvelor.xfile.layouts.WindowStateListener;
import org.welvelor.xfile.layouts.XLayout;
import org.welvelor.xfile.layouts.XToaster;
import org.welvelor.xfile.layouts.desktop.Desktop;
import org.welvelor.xfile.provider.DataProvider;
import org.welvelor.xfile.windows.SettingsWindow;
import org.welvelor.xfile.windows.Window;

public final class Workspace {

    /**
     * Set by the constructor; getInstance() may return null before getOrCreate() has built it.
     */
    private static Workspace instance;

    public PackageManager packageManager;

    private ClipboardStore clipboard;
    public AppSettings preferences;
    public DisplayMetrics displayMetrics;

    /**
     * Handed out by nextWindowId() and saved with the window states, so ids keep increasing across
     * a restore.
     */
    private int lastWindowId;

    private String[] secondaryStoragePaths;
    private String internalStoragePath;

    public Vibrator vibrator;
    public StringBuilder logBuffer = new StringBuilder();
    public Shadow shadow;
    public DragController dragController;
    /**
     * Also read directly by RestoreUiRunnable.
     */
    XLayout rootLayout;
    public Desktop desktop;
    public TaskBar taskBar;
    public Window topWindow, currentWindow;
    /**
     * Single calls are locked by Collections.synchronizedList, but iteration needs
     * synchronized(windows), as getWindowStates and getWindowById do.
     */
    public List windows, windowQueue;
    public Typeface robotoCondensed, robotoLight, robotoBlack;
    public Advertisment advertisement;

    public float density, gestureUnit;
    public int screenWidth, screenHeight, previousScreenWidth, fullHeight, fullWidth, swipeRange, swipeStep;
    
    /**
     * True while the root layout lives in the overlay window: EjectRunnable sets it and
     * RestoreUiRunnable clears it.
     */
    public boolean surfaceInjected;
    public int originY, orientation, originX, previousScreenHeight;

    private Workspace() {
        // Assigned first, so getInstance() already returns this object to code reached later in
        // the constructor.
        instance = this;
        Context context = XFile.getInstance();

        initStoragePaths();

        AppSettings settings = AppSettings.getInstance(context);
        settings.loadFlagFromPrefs();
        DataProvider.init(context);
        settings.loadDesktopIcons();

        packageManager = context.getPackageManager();
        windows = Collections.synchronizedList(new ArrayList());
        windowQueue = Collections.synchronizedList(new ArrayList());
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        rootLayout = (XLayout) LayoutInflater.from(context).inflate(R.layout.main, null);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Sizes are in pixels for the display orientation at construction time.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.density = displayMetrics.density;
        this.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;
        
        this.clipboard = new ClipboardStore();
        this.shadow = new Shadow(context);
        BitmapLoader.initCache();

        robotoLight = Typeface.createFromAsset(context.getAssets(), "fonts/RobotoLight.ttf");
        robotoCondensed = Typeface.createFromAsset(context.getAssets(), "fonts/RobotoCondensed.ttf");
        robotoBlack = Typeface.createFromAsset(context.getAssets(), "fonts/RobotoBlack.ttf");

        ThemeColors.setTheme(context, ThemeStyle.defaultStyle);
        this.dragController = new DragController(context);
        desktop = new Desktop(this);
        taskBar = new TaskBar(this);
        // The desktop is added before the task bar, so the task bar is the later child of the root
        // layout.
        rootLayout.setDragController(dragController);
        rootLayout.addView(desktop);
        rootLayout.addView(taskBar);
        XApp.onWorkspaceCreated();
    }

    public final ClipboardStore getClipboard() {
        return clipboard;
    }

    /**
     * If EXTERNAL_STORAGE is unset, new File(null) throws and the path falls back to "/".
     * getCanonicalPath() resolves links. SECONDARY_STORAGE is colon-separated, so "/mnt/a:/mnt/b"
     * gives two paths; when it is unset the array is empty, never null.
     */
    private void initStoragePaths() {
        internalStoragePath = System.getenv("EXTERNAL_STORAGE");
        try {
            internalStoragePath = new File(internalStoragePath).getCanonicalPath();
        } catch (Exception ex) {
            internalStoragePath = "/";
        }
        String secPath = System.getenv("SECONDARY_STORAGE");
        if (secPath != null) {
            this.secondaryStoragePaths = secPath.split(":");
        } else {
            this.secondaryStoragePaths = new String[]{};
        }
        XFile.log("Internal: " + this.internalStoragePath);
        XFile.log("External:");
        for (String path : this.secondaryStoragePaths) {
            XFile.log("Path: " + path);
        }
    }

    public final String getInternalStoragePath() {
        return internalStoragePath;
    }

    public final String[] getSecondaryStoragePaths() {
        return secondaryStoragePaths;
    }

    public static WindowManager getWindowManager() {
        return (WindowManager) (XFile.getAppContext()).getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Writes the keys restoreState reads back: lastID, the clipboard bundle, and the states of
     * displayed windows.
     */
    public final void saveState(Bundle state) {
        state.putInt("lastID", lastWindowId);
        state.putParcelable("clipboard", clipboard.saveItems());
        Parcelable[] windows = getWindowStates();
        state.putParcelableArray("windows", windows);
    }

    /**
     * Expects a bundle written by saveState; without a windows array, data is null and the copy
     * below throws.
     */
    public final void restoreState(Context context, Bundle restoreSate) {
        this.lastWindowId = restoreSate.getInt("lastID");
        this.clipboard.restoreItems((Bundle) restoreSate.getParcelable("clipboard"));
        Parcelable[] data = restoreSate.getParcelableArray("windows");
        // A Parcelable[] cannot be cast to Bundle[], so Arrays.copyOf builds a real Bundle[]; it
        // throws ArrayStoreException if an element is not a Bundle.
        Bundle[] windowStates = Arrays.copyOf(data, data.length, Bundle[].class);
        Window[] windows = new Window[windowStates.length];
        for (int i = 0; i < windowStates.length; i++) {
            // The workspace outlives the activity: a window still open is not built again.
            if (getWindowById(windowStates[i].getInt("windowID")) == null) {
                windows[i] = Window.restoreWindow(context, windowStates[i]);
            }
        }
        // This second pass starts once every window is rebuilt. A state with windowID 4 and
        // coverID 7 makes window 4 call openWindowWithCallback(window 7, null), and then window 7
        // restores its display.
        for (int i = 0; i < windowStates.length; i++) {
            Bundle state = windowStates[i];
            int covererId = state.getInt("windowID");
            int windowID = state.getInt("coverID", -1);
            // A pair is joined again only when both windows came back (restoreWindow answers null
            // for a window it cannot rebuild).
            if (windowID != -1 && windows[i] != null && findWindowById(windows, windowID) != null) {
                Window coverer = findWindowById(windows, windowID);
                findWindowById(windows, covererId).openWindowWithCallback(coverer, null);
                coverer.restoreDisplay();
            }
        }
    }

    public final XLayout getRootLayout() {
        return this.rootLayout;
    }

    /**
     * Activates topWindow when one is set; otherwise opens a new SettingsWindow centered on
     * screen.
     */
    public final void openSettings() {
        if (this.topWindow != null) {
            this.topWindow.activate();
        } else {
            new SettingsWindow(XFile.getContext()).showCentered();
        }
    }

    /**
     * Post-increment returns the current value and then advances it, so a fresh workspace hands
     * out 0, 1, 2 and so on.
     */
    public final int nextWindowId() {
        return this.lastWindowId++;
    }

    public final void relayout() {
        if (this.rootLayout != null) {
            this.rootLayout.relayout();
        }
    }

    // Folds the left/right modifier bits into their generic flags and checks that none remain set
    public static boolean hasNoModifiers(KeyEvent event) {
        int modifiers = event.getMetaState();
        if ((modifiers & 0xc0) != 0) {
            modifiers |= 0x1;
        }
        if ((modifiers & 0x30) != 0) {
            modifiers |= 0x2;
        }
        if ((modifiers & 0x6000) != 0) {
            modifiers |= 0x1000;
        }
        if ((modifiers & 0x41000) != 0) {
            modifiers |= 0x10000;
        }
        if ((modifiers & 0x100) != 0) {
            modifiers |= 0x10000;
        }
        if ((modifiers & 0x200) != 0) {
            modifiers |= 0x2;
        }
        if ((modifiers & 0x400) != 0) {
            modifiers |= 0x4;
        }
        return (modifiers & 0x7770ff & 0x770ff) == 0;
    }

    /**
     * The unit index is log base 1024 of the size, truncated. For 1536 that is about 1.06, so
     * index 1 and 1536 / 1024 = 1.5 give "1.5 KB"; 5000000 gives index 2 and "4.8 MB". The pattern
     * keeps one decimal and groups thousands, so 1023 prints "1,023 B".
     */
    public static String formatSize(long size) {
        if (size <= 0) return "0 B";
        String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int unitIndex = (int) (Math.log10(size) / Math.log10(1024));
        DecimalFormat df = new DecimalFormat("#,##0.#");
        double dividingValue = Math.pow(1024, unitIndex);
        String tail = units[unitIndex];
        String value = df.format(size / dividingValue);
        return value + " " + tail;
    }

    public final void dispatchPause() {
        // A copy: file jobs call this from their own thread while the UI thread opens and closes windows.
        for (Object windowObj : windows.toArray()) {
            Window window = (Window) windowObj;
            if (window instanceof WindowStateListener) {
                ((WindowStateListener) window).onChanged();
            }
        }
    }

    /**
     * Each window implementing WindowStateListener gets onItemChanged with the same data.
     */
    public final void dispatchEvent(Data data) {
        for (Object windowObj : windows) {
            Window window = (Window) windowObj;
            if (window instanceof WindowStateListener) {
                ((WindowStateListener) window).onItemChanged(data);
            }
        }
    }

    /**
     * Skips the null slots restoreState leaves for windows it did not rebuild, and returns the
     * first match or null.
     */
    private static Window findWindowById(Window[] windows, int id) {
        for (Window window : windows) {
            if (window != null && window.windowId == id) {
                return window;
            }
        }
        return null;
    }

    private static Handler mainHandler;

    /**
     * On the main thread the runnable runs inline and wait has no effect. Elsewhere it is posted
     * to a lazily created main-looper Handler, and with wait the caller blocks until SyncRunnable
     * clears the flag.
     */
    public static void runOnUiThread(final Runnable runnable, final boolean wait) {
        if (Looper.getMainLooper().equals(Looper.myLooper())) {
            runnable.run();
        } else {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            if (wait) {
                final BooleanFlag completionLatch = new BooleanFlag();
                // The flag is set before posting and checked under the same lock before wait(). If
                // the runnable has already finished and cleared it, the caller skips waiting
                // rather than missing the notify. An interrupt returns without waiting further.
                completionLatch.setFlag();
                mainHandler.post(new SyncRunnable(runnable, completionLatch));
                try {
                    synchronized (completionLatch) {
                        if (completionLatch.isFlagSet()) {
                            completionLatch.wait();
                        }
                    }
                } catch (InterruptedException ex) {

                }
            } else {
                mainHandler.post(runnable);
            }
        }
    }
    /**
     * Off the main thread the runnable runs inline. On the main thread a SyncThread runs it, and
     * the UI thread stays blocked until that thread clears the flag.
     */
    public static void runOffUiThread(final Runnable runnable) {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            final BooleanFlag flag = new BooleanFlag();
            flag.setFlag();
            new SyncThread("NonUIThread", runnable, flag).start();
            try {
                synchronized (flag) {
                    if (flag.isFlagSet()) {
                        flag.wait();
                    }
                }
            } catch (InterruptedException ex) {
            }
        } else {
            runnable.run();
        }
    }

    public static void postToUiThread(final Runnable runnable) {
        runOnUiThread(runnable, false);
    }

    @TargetApi(11)
    public static void copyToClipboard(String text) {
        // API 11 brought android.content.ClipboardManager; older versions use the text-only
        // android.text.ClipboardManager. The toast shows either way.
        if (Build.VERSION.SDK_INT >= 11) {
            ClipboardManager clipboard = (ClipboardManager) XFile.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("XFile Clipboard Text", text);
            clipboard.setPrimaryClip(clip);
        } else {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) XFile.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text);
        }
        XToaster.showToast(0, R.string.text_copied_to_clipboard, 3000);
    }

    public static String stackTraceToString(Throwable e) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        return sw.toString();
    }

    /**
     * Flag 1 is InputMethodManager.SHOW_IMPLICIT; the view requests focus after the keyboard
     * request.
     */
    public static void showKeyboard(View focused) {
        ((InputMethodManager) XFile.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(focused, 1);
        focused.requestFocus();
    }

    public static void hideKeyboard(View baseView) {
        ((InputMethodManager) XFile.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(baseView.getWindowToken(), 0);
    }

    /**
     * Runs only when surfaceInjected is set and the root layout exists; it waits for
     * RestoreUiRunnable on the UI thread and returns whether it ran.
     */
    public final boolean injectSurface() {
        if (this.surfaceInjected && (this.rootLayout != null)) {
            XFile.log("Inject surface.");
            runOnUiThread(new RestoreUiRunnable(this), true);
            return true;
        }
        return false;
    }

    /**
     * Needs the pop-out setting. Fullscreen windows are minimized if active and get onStart, and
     * the overlay is made only if some window is not fullscreen and none is injected yet. With one
     * fullscreen and one normal window, the first is minimized and the overlay appears; with only
     * fullscreen windows it returns false.
     */
    public final boolean ejectSurface() {
        Context context = XFile.getAppContext();
        AppSettings prefs = AppSettings.getInstance(context);
        if (prefs.getPopOut()) {
            boolean show = false;
            for (Object windowObj : windows) {
                Window window = (Window) windowObj;
                if (window.fullscreen) {
                    window.minimizeIfActive();
                    if (window instanceof WindowStateListener) {
                        ((WindowStateListener) window).onStart();
                    }
                } else {
                    show = true;
                }
            }
            if (show && !this.surfaceInjected && (context != null)) {
                XFile.log("Eject surface.");
                runOnUiThread(new EjectRunnable(this, context), true);
                return true;
            }
        }
        return false;
    }

    /**
     * Saves displayed windows only, in list order, under the list's lock.
     */
    private Bundle[] getWindowStates() {
        List<Bundle> bundles = new ArrayList<Bundle>();
        synchronized (windows) {
            for (Object windowObj : windows) {
                Window window = (Window) windowObj;
                if (window.displayed) {
                    Bundle state = window.saveState();
                    bundles.add(state);
                }
            }
        }
        return bundles.toArray(new Bundle[bundles.size()]);
    }

    public final Window getWindowById(int id) {
        synchronized (windows) {
            for (Object windowObj : windows) {
                Window window = (Window) windowObj;
                if (window.windowId == id)
                    return window;
            }
        }
        return null;
    }

    /**
     * With no windows left, currentWindow is cleared so an old reference is not returned later.
     */
    public final Window getCurrentWindow() {
        Window active = null;
        if (windows.size() > 0) active = currentWindow;
        else currentWindow = null;
        return active;
    }

    /**
     * Minimizes every window still shown, as the task bar's desktop button does.
     */
    public final void showDesktop() {
        for (Window window : (List<Window>) windows) {
            if (!window.minimized) {
                window.setMinimizedAnimated(true, null);
            }
        }
        taskBar.setActive(-1);
    }

    /**
     * Takes the root layout back from any overlay first, then starts XFile; SINGLE_TOP reuses an
     * XFile activity already on top instead of stacking a new one.
     */
    public final void restartApp() {
        injectSurface();
        Intent mStartActivity = new Intent(XFile.getContext(), XFile.class);
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        XFile.getContext().startActivity(mStartActivity);
    }

    /*
     * Instance Manager
     */
    public static Workspace getInstance() {
        return instance;
    }

    /**
     * Synchronized so that concurrent callers build at most one workspace. While
     * XFile.getInstance() is null it returns null, even if a workspace exists; otherwise it
     * creates one on the first call and returns the same object afterwards.
     */
    public synchronized static Workspace getOrCreate() {
        Workspace workspace;
        XFile application = XFile.getInstance();
        if ((instance == null) || (application == null)) {
            if (application == null) {
                workspace = null;
            } else {
                if (instance == null) {
                    instance = new Workspace();
                }
                workspace = instance;
            }
        } else {
            workspace = instance;
        }
        return workspace;
    }

    /**
     * Recurses through view groups: text views get robotoBlack when their typeface is bold, else
     * robotoLight. Each call catches its own exceptions, so a child whose getTypeface() returns
     * null does not stop its siblings.
     */
    public static void applyTypeface(View view) {
        Workspace workspace = Workspace.getOrCreate();
        try {
            if (view instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) view;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View child = vg.getChildAt(i);
                    applyTypeface(child);
                }
            } else if (view instanceof TextView) {
                TextView text = (TextView) view;
                text.setTypeface((text.getTypeface().isBold()) ? workspace.robotoBlack : workspace.robotoLight);
            } else if (view instanceof Button) {
                Button button = (Button) view;
                button.setTypeface((button.getTypeface().isBold()) ? workspace.robotoBlack : workspace.robotoLight);
            }
        } catch (Exception e) {
        }
    }
    
    @SuppressWarnings("deprecation")
	public static void setFullscreen(boolean fullscreen) {
    	// From API 19 both modes keep the LAYOUT_* flags, so content is laid out the same way and
    	// only the bars show or hide; IMMERSIVE keeps them hidden until the user swipes. Older
    	// versions toggle FLAG_FULLSCREEN. This touches views, so call it on the UI thread.
    	if (Build.VERSION.SDK_INT >= 19) {
    		View decorView = XFile.getInstance().getWindow().getDecorView();
    		if (!fullscreen) {
    			decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    		} else {
    			decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_IMMERSIVE);
    		}
        } else {
    		android.view.Window window = XFile.getInstance().getWindow();
    		if (fullscreen) {
    			window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        	}
        }
	}
}
