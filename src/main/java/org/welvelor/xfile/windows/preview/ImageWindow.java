/*
 * Shows one image at a time from a sorted list of image files in the opened file's folder, with
 * previous, play and next buttons, and can run a slideshow over the whole desktop. The constructor
 * builds the list, finds the opened file's position in it and shows that image. Showing an image
 * is always posted to the UI thread as an ImageShowTask. index, files, imageView, progressBar and
 * slideshowThread are package-private, so the listener and runnable classes given this window can
 * share them. startSlideshow keeps at most one slideshow thread referenced, and onDispose
 * interrupts it.
 */
package org.welvelor.xfile.windows.preview;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

import java.util.Arrays;

import org.welvelor.xfile.FileAction;
import org.welvelor.xfile.R;
import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.imagecache.BitmapCallback;
import org.welvelor.xfile.imagecache.ThemeColors;
import org.welvelor.xfile.layouts.XAbsoluteLayout;
import org.welvelor.xfile.windows.Window;
import org.welvelor.xfile.windows.WindowOptions;

public class ImageWindow extends Window {

    /**
     * Position of the shown image in files. It stays 0 when the opened file is not found in the
     * list.
     */
    int index;
    Data[] files;
    BitmapCallback slideshowListener = new ImageLoadCallback(this);
    /**
     * Null until the first slideshow starts. A new start interrupts the previous thread before
     * replacing this reference.
     */
    Thread slideshowThread;
    ImageViewTouch imageView;
    ProgressBar progressBar;
    private ImageButton prevButton;
    private ImageButton playButton;
    private ImageButton nextButton;

    /**
     * Starts the slide animation on the UI thread and waits while the slide is shown.
     */
    static void animateSlide(ImageWindow window, ImageView view, Animation animation) {
        // The animation is posted to the UI thread, then the calling thread sleeps 1.5 s per
        // slide; on the UI thread the sleep would hold the posted animation back until it ends. An
        // interrupt cuts the wait short and is kept, so the slideshow loop ends.
        Workspace.postToUiThread(new SlideAnimationRunnable(window, view, animation));
        try {
            Thread.sleep(1500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * View.post queues the loading runnable on the UI thread, which the slideshow thread calling
     * this must not touch directly.
     */
    static void loadSlide(ImageWindow window, ImageView view, Data file) {
        view.post(new SlideLoadRunnable(window, file, view));
    }

    /**
     * Gives the package's listener classes access to the private showImage.
     */
    static void showImageAt(ImageWindow window, int index) {
        window.showImage(index);
    }

    /**
     * Covers the desktop with two image views and starts the slideshow thread.
     */
    static void startSlideshow(ImageWindow window) {
        Workspace.setFullscreen(true);
        if (window.slideshowThread != null) {
            window.slideshowThread.interrupt();
        }
        Animation animation = AnimationUtils.loadAnimation(window.getContext(), R.anim.slideshow);
        // The stop listener receives this array before it is filled. The loop fills it before any
        // view can be clicked, because the views are added to the root layout only inside that
        // loop.
        ImageView[] views = new ImageView[2];
        SlideshowStopListener stopListener = new SlideshowStopListener(window, views);
        for (int i = 0; i < 2; i++) {
            views[i] = new ImageView(window.getContext());
            views[i].setOnClickListener(stopListener);
            views[i].setBackgroundColor(0xff000000);
            window.getApp().getRootLayout().addView(views[i], new XAbsoluteLayout.LayoutParams(-1, -1, 0, 0));
        }
        // The thread receives the same two views and the loaded animation. The calling thread
        // returns at once.
        window.slideshowThread = new Thread(new SlideshowRunnable(window, views, animation));
        window.slideshowThread.start();
    }

    public ImageWindow(Context context, Data... files) {
        super(context, WindowOptions.JUST_CLOSE);

        this.setWindowContent(R.layout.preview_image);
        setWindowIcon(R.drawable.slideshow);
        setWindowTitle(resources.getString(R.string.preview));
        resizable = true;

        // At least one file is required: files[0] is read here, and any further files are ignored.
        Data initial = files[0];
        // A file under the store location is shown alone, without listing its folder.
        if (files[0].isUnder(Data.createStore())) {
            this.files = new Data[]{files[0]};
        } else {
            // The parent folder is listed through ImageFileFilter and sorted with
            // ImageNameComparator. A null result is allowed and handled below.
            this.files = files[0].getParent().listFiltered(new ImageFileFilter(this));
            if (this.files != null) {
                Arrays.sort(this.files, new ImageNameComparator(this));
            }
        }

        // A failed or empty listing leaves the initial file alone in the list.
        if (this.files == null || this.files.length == 0) {
            this.files = new Data[]{initial};
        }
        // For example, with a sorted list [a, b, c] and the opened file b, index becomes 1.
        for (int i = 0; i < this.files.length; i++) {
            if (this.files[i].equals(initial)) {
                index = i;
                break;
            }
        }

        prevButton = (ImageButton) findViewById(R.id.prev_prev);
        prevButton.setOnClickListener(new ImagePrevClickListener(this));
        playButton = (ImageButton) findViewById(R.id.prev_play);
        playButton.setOnClickListener(new ImageToggleClickListener(this));
        nextButton = (ImageButton) findViewById(R.id.prev_next);
        nextButton.setOnClickListener(new ImageNextClickListener(this));
        this.imageView = (ImageViewTouch) this.findViewById(R.id.prev_image);
        this.progressBar = (ProgressBar) this.findViewById(R.id.prev_image_loading);

        View[] buttons = {prevButton, playButton, nextButton};
        for (int i = 0, buttonsLength = buttons.length; i < buttonsLength; i++) {
            View b = buttons[i];
            // All three buttons are tinted white.
            ThemeColors.tintView(0xffffffff, b);
        }
        showImage(index);
    }

    public ImageWindow(Context context, Bundle info) {
        // Only the single saved file is passed in, so the folder list is rebuilt around it before
        // readState restores the window state.
        this(context, Data.fromPath(info.getBundle("data").getString("path")));
        readState(info);
    }

    @Override
    public final Bundle saveState() {
        Bundle state = super.saveState();
        // Only the current image's path is stored. Restoring rebuilds the list and finds its
        // position again.
        state.putBundle("data", files[index].toBundle());
        return state;
    }

    private void showImage(int index) {
        // A null entry is skipped, and the image stays as it was.
        if (files[index] != null) {
            Workspace.postToUiThread(new ImageShowTask(this, index));
        }
    }

    @Override
    protected final boolean handleAction(FileAction action) {
        // File actions are routed through the buttons, so keys and taps run the same listeners.
        // Any other action returns false, so the caller can handle it.
        boolean handled = true;
        switch (action) {
            case PREVIOUS:
                prevButton.performClick();
                break;
            case NEXT:
                nextButton.performClick();
                break;
            case PLAY_PAUSE:
                playButton.performClick();
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    @Override
    public final void onDispose() {
        // A thread that has already ended, or was never started, is not interrupted.
        if (slideshowThread != null && slideshowThread.isAlive()) {
            slideshowThread.interrupt();
        }
    }
}
