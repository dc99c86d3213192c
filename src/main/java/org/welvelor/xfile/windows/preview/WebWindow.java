/*
 * A browser window built around a WebView. Each constructor posts WebInitTask to the UI thread to
 * build the view, and pages load by posting WebLoadUrlTask. The dropdown menu attaches new-window,
 * home, navigation, goto, find and view-source listeners to this window, enabling back and forward
 * from the WebView's history. Saved state keeps only the current URL, which the Bundle constructor
 * loads again.
 */
package org.welvelor.xfile.windows.preview;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageButton;

import org.welvelor.xfile.R;
import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.box.LocalFile;
import org.welvelor.xfile.layouts.DropdownMenu;
import org.welvelor.xfile.windows.Window;
import org.welvelor.xfile.windows.WindowOptions;

/**
 * A WebWindow is basically a web browser.
 */

public class WebWindow extends Window {

    WebView webView;
    ImageButton toolbarButton;
    /**
     * Volatile because getSource is called from JavaScript on a WebView background thread, not on
     * the thread that reads it.
     */
    volatile String pageSource;

    public WebWindow(Context context) {
        super(context, WindowOptions.ALL);
        init();
    }

    public WebWindow(Context context, String url) {
        super(context, WindowOptions.ALL);
        init();
        setPage(url);
    }

    public WebWindow(Context context, LocalFile file) {
        super(context, WindowOptions.ALL);
        init();
        setPage("file://" + file.getPath());
    }

    public WebWindow(Context context, Bundle info) {
        this(context);
        readState(info);
        // No address was saved when no page had loaded.
        if (info.getString("address") != null) {
            setPage(info.getString("address"));
        }
    }

    // hides the progress once the page is fully loaded
    void updateProgress(int progress) {
        if (progress == 100) {
            setRefreshEnabled(false);
        } else {
            // Progress arrives as 0 to 100 and is scaled to a fraction, so 45 becomes 0.45F.
            setRefreshProgress(progress / 100.0F);
        }
    }

    void findText(String text) {
        // findAllAsync is only available from API 16 on
        if (Build.VERSION.SDK_INT < 16) {
            webView.findAll(text);
        } else {
            webView.findAllAsync(text);
        }
    }

    void showGotoDialog() {
        // The goto prompt is prefilled with the page's original URL, and the entered address goes
        // to WebUrlDialogCallback.
        promptGoto(webView.getOriginalUrl(), new WebUrlDialogCallback(this));
    }

    void showFindDialog() {
        // Find starts with an empty input; the entered text goes to WebFindCallback.
        promptInput(R.string.search_hint, "", null, new WebFindCallback(this));
    }

    /**
     * Called by the page's JavaScript (WebTitleUpdater) with its HTML; view source shows it.
     */
    @JavascriptInterface
    public void getSource(String html) {
        pageSource = html;
    }

    @Override
    public final Bundle saveState() {
        Bundle bundle = super.saveState();
        // getUrl returns null when no page has loaded, which is why the Bundle constructor checks
        // the address before calling setPage.
        bundle.putString("address", webView.getUrl());
        return bundle;
    }

    private void init() {
        Workspace.runOnUiThread(new WebInitTask(this), true);
    }

    @Override
    public final void showMenu() {
        DropdownMenu menu = DropdownMenu.create(getContext());

        menu.addItem(0, R.string.new_window, true, new WebNewWindowClickListener
                (this));

        menu.addDivider();

        menu.addItem(R.drawable.ic_menu_home, R.string.home_page, true, new
                WebHomeClickListener(this));

        // Back and forward are enabled only if the WebView's history allows them at the moment the
        // menu opens.
        menu.addItem(R.drawable.ic_chevron_left_black_48dp, R.string.back, webView.canGoBack(), new WebBackClickListener(this));
        menu.addItem(R.drawable.ic_chevron_right_black_48dp, R.string.forward, webView.canGoForward(), new WebForwardClickListener(this));

        menu.addItem(0, R.string.goto_hint, true, new WebUrlClickListener(this));

        menu.addItem(R.drawable.search, R.string.find, true, new WebFindClickListener(this));

        menu.addItem(0, R.string.view_source, true, new WebViewSourceClickListener
                (this));

        // The menu opens at the window's left screen edge, just below its title bar.
        int[] location = new int[2];
        getLocationOnScreen(location);

        menu.showAtPosition(location[0], location[1] + titleBar.getHeight());
    }

    public void setPage(String url) {
        // Loading runs as a WebLoadUrlTask on the UI thread, like init.
        Workspace.runOnUiThread(new WebLoadUrlTask(this, url), true);
    }

    public final void updateTitle() {
        Workspace.runOnUiThread(new WebTitleUpdater(this), true);
    }
}
