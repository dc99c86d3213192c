/*
 * Builds the window's contents. It applies theme colors, inflates the window layout into the
 * window, records the app's orientation and sets up the containers and visibility. It then finds
 * the title bar's children and wires their listeners, each of which keeps this object and reaches
 * the window through it. The label bar style is applied before the title listener is chosen, and
 * finally the window is registered as a drop target with app.dragController.
 */
package org.welvelor.xfile.windows;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.welvelor.xfile.R;
import org.welvelor.xfile.XApp;
import org.welvelor.xfile.XFile;
import org.welvelor.xfile.imagecache.ThemeColors;

    final class WindowViewSetup implements Runnable {
        final Window window;
        final WindowOptions options;

        WindowViewSetup(Window window, WindowOptions options) {
            this.window = window;
            this.options = options;
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public final void run() {
            // initialize colors
            window.setWindowColors(ThemeColors.primaryDarkColor, ThemeColors.textBrightColor, ThemeColors.backgroundColor, ThemeColors.primaryDarkColor);
            window.setOrientation(LinearLayout.VERTICAL);

            // With a non-null root, inflate attaches the layout to the window and returns the
            // window itself, so labelBar refers to the window.
            window.labelBar = (LinearLayout) LayoutInflater.from(XFile.getContext()).inflate(R.layout.window, window);
            // WindowBoundsUpdater compares orientation with app.orientation to decide whether the
            // bounds must be remapped.
            window.orientation = window.app.orientation;
            window.appInstance = XApp.getInstance();
            // setupLayout looks up refreshContainer and headerContainer, which updateVisibility
            // reads.
            window.setupLayout();
            window.updateVisibility();

            // consume touch interaction to not send it through to backgrounded content
            window.setOnTouchListener(new ConsumeTouchListener(this));

            // Windows start unmaximized; WindowShowRunnable may set the flag once the bounds are
            // known.
            window.maximized = false;

            window.titleBar = (ViewGroup)window.findViewById(R.id.windowLabelBar);
            window.minimizeButton = (ImageButton)window.titleBar.findViewById(R.id.windowUp);
            // The windowUp button shows only with ALL_WITH_BACK.
            window.minimizeButton.setVisibility(options == WindowOptions.ALL_WITH_BACK ? android.view.View.VISIBLE : android.view.View.GONE);

            window.titleView = (TextView)window.titleBar.findViewById(R.id.windowTitle);
            window.titleView.setTypeface(window.app.robotoLight);
            window.actionBar = window.titleBar.findViewById(R.id.windowActions);
            window.backButton = (ImageButton)window.titleBar.findViewById(R.id.windowClose);
            window.backButton.setOnClickListener(new WindowCloseClickListener(this));

            window.backButton.setOnLongClickListener(new WindowCloseLongClickListener(this));

            // closeButton holds the windowMoveResize view, whose touches go to the window's
            // touchDispatcher. The windowClose view, kept as backButton, takes the close click and
            // the long-press menu.
            window.closeButton = (ImageButton)window.titleBar.findViewById(R.id.windowMoveResize);
            window.closeButton.setOnTouchListener(new MoveResizeTouchListener(this));

            window.setLabelBarStyle(options);
            // This reads window.labelBarStyle as set by setLabelBarStyle, so the order matters.
            // NO_OPTIONS and JUST_CLOSE titles get no click listener.
            if (window.labelBarStyle != WindowOptions.NO_OPTIONS && window.labelBarStyle != WindowOptions.JUST_CLOSE) {
                window.titleView.setOnClickListener(new TitleClickListener(this));
            }

            window.app.dragController.addDropTarget(window);
        }
    }
