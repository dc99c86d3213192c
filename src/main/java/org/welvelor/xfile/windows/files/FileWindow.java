/*
 * Shows one folder in a window and turns user actions on it into work. The constructor hands the
 * start folder to FileWindowSetupTask on the UI thread. Afterwards, path changes refresh the title
 * and the overview panel, and selection changes swap the overview panel for the selection panel.
 * handleAction sends clipboard and delete actions to threads or DataService jobs and sends the
 * rest to fileView. saveState and the Bundle constructor share the "currentLocation" bundle and
 * its "path" key.
 */
package org.welvelor.xfile.windows.files;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageButton;

import org.welvelor.xfile.FileAction;
import org.welvelor.xfile.R;
import org.welvelor.xfile.ViewStyle;
import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.XApp;
import org.welvelor.xfile.XFile;
import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.filemanagement.ClipboardStore;
import org.welvelor.xfile.filemanagement.DataService;
import org.welvelor.xfile.layouts.DisplayListener;
import org.welvelor.xfile.layouts.FileViewDisplay;
import org.welvelor.xfile.layouts.PathChangedListener;
import org.welvelor.xfile.layouts.WindowStateListener;
import org.welvelor.xfile.provider.VirtualRootsProvider;
import org.welvelor.xfile.windows.Window;
import org.welvelor.xfile.windows.WindowOptions;

public class FileWindow extends Window implements PathChangedListener, DisplayListener, WindowStateListener {
    /** Представление файла */
    FileViewDisplay fileView;
    FileOverviewPanel overviewPanel;
    SelectionPanel selectionPanel;
    ImageButton searchButton;
    ImageButton viewButton;

    /**
     * {@inheritDoc}
     */
    @Override
    public final Bundle saveState() {
        // The location is stored only when fileView has one, so a restore without it falls back to
        // the device root.
        final Bundle bundle = super.saveState();
        if(fileView != null) {
            if(fileView.getCurrentLocation() != null) {
                bundle.putBundle("currentLocation", fileView.getCurrentLocation().toBundle());
            }
            bundle.putBundle("contentView", fileView.saveState());
        }
        return bundle;
    }

    /**
     * Создание нового экрана
     * @param context контекст
     * @param startIn первоначальная папка для отображения
     */
    public FileWindow(final Context context, final Data startIn) {
        super(context, WindowOptions.ALL_WITH_BACK);
        // The start folder goes to FileWindowSetupTask, which runs through
        // Workspace.runOnUiThread.
        Workspace.runOnUiThread(new FileWindowSetupTask(this, startIn), true);
    }

    /**
     * Restores a window saved by saveState, through Window.restoreWindow. Without a saved
     * location it opens the device root.
     */
    public FileWindow(final Context context, final Bundle state) {
        // The start folder is chosen before the other constructor runs, because this() must come
        // first. readState then applies the rest of the saved window state.
        this(context, state.getBundle("currentLocation") != null ? Data.fromPath(state.getBundle("currentLocation").getString("path")) : VirtualRootsProvider.getDeviceRoot());
        readState(state);
    }
    
    /**
     * Слушатель изменения представления
     * @param view представление файла
     */
    @Override
    public final void onDisplayChanged(final FileViewDisplay view) {
        // Nothing happens until both panels exist.
        if(selectionPanel != null && overviewPanel != null && view != null) {
            if(view.hasFileSelection()) {
                selectionPanel.show();
                if(overviewPanel.isShown()) {
                    // The slide-in animation plays only when switching from a visible overview
                    // panel, not when the selection panel is already up.
                    selectionPanel.animateIn();
                }
                overviewPanel.hide();
                selectionPanel.updateSelection(view.getSelectedCount());
            } else if(!view.hasFileSelection()) {
                overviewPanel.show();
                if(selectionPanel.isShown()) {
                    overviewPanel.animateIn();
                }
                selectionPanel.hide();
            }
        }
    }

    /**
     * Слушатель когда файл открыт
     * @param path путь файла
     */
    @Override
    public final void onPathChanged(final Data path) {
        updateVisibility();
        if(path.equals(VirtualRootsProvider.getDeviceRoot())) {
            // At the device root, users without Plus get a buy prompt whose button opens the
            // purchase dialog.
            if(!XApp.isPlus()) showBuyPrompt(new NewFolderClickListener(this));
        }
        // The title, the clearing of the selection and the minimize button are updated later on
        // the UI thread by UpdatePathRunnable.
        Workspace.postToUiThread(new UpdatePathRunnable(this));
        overviewPanel.updateOverview(fileView);
    }
    
    /**
     * Установка вида окна
     * @param style стиль (список, сетка)
     */
    public void setStyle(final ViewStyle style) {
        // SetStyleRunnable later sets the style on fileView and redraws the window.
        Workspace.postToUiThread(new SetStyleRunnable(this, style));
    }

    /**
     * Запрос пути для перехода, начиная с текущего местоположения
     */
    final void showGotoDialog() {
        super.promptGoto(fileView.getCurrentLocation().getFullPath(), new PathTextWatcher(this));
    }

    @Override
    protected final boolean handleAction(final FileAction action) {
        // Only the default branch sets false, so the caller learns that the action was not handled
        // here.
        boolean result = true;
        final ClipboardStore store = getApp().getClipboard();
        switch(action) {
            case COPY:
                new ReadFolderThread(this, store).start();
                break;
            case CUT:
                new ReadFolderSelectedThread(this, store).start();
                break;
            case PASTE:
                DataService.startJob(true, new PasteCallback(this, store));
                break;
            case SELECT_ALL:
                fileView.selectAll();
                break;
            case DELETE:
                // DeleteCallback copies the selected items in its constructor, which runs here
                // before clearSelection below empties the selection.
                DataService.startJob(true, new DeleteCallback(this));
                break;
            case REFRESH:
                fileView.cancelSelection();
                break;
            case SEARCH:
                showFindDialog();
                break;
            default: result = false;
        }
        // Any selection is cleared after every action, handled or not, except select-all.
        if(action != FileAction.SELECT_ALL) clearSelection();
        if(result) XFile.log("FileWindow -> Performed " + action);
        return result;
    }
    
    final void showFindDialog() {
        // The filter blocks invalid filename characters. The search stays tied to the folder shown
        // when the dialog opened, even if the user navigates away.
        final FilenameInputFilter filter = new FilenameInputFilter(this);
        final Data starter = fileView.getCurrentLocation();
        super.promptInput(R.string.find_hint, "", filter, new FindTextWatcher(this, starter));
    }
    
    /**
     * Deselects any selection.
     */
    private void clearSelection() {
        // de-select (only when selection has been made)
        if(fileView.hasFileSelection()) {
            fileView.deselectAll();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void reloadView() {
        fileView.reset();
    }

    @Override
    public final boolean canClose() {
        final boolean result;
        // The first back press only drops the selection. Later presses return whatever
        // clearSelectionAndLoad returns.
        if(fileView.hasFileSelection()) {
            clearSelection();
            result = true;
        } else result = fileView.clearSelectionAndLoad();
        return result;
    }

    @Override
    public boolean dispatchKeyEvent(final KeyEvent event) {
        // Keys the base window does not consume jump to the first matching item when released
        // without modifiers, so releasing 'd' calls navigateToLetter('d'). Every key is reported
        // as handled.
        if(!super.dispatchKeyEvent(event)) {
            if(event.getAction() == KeyEvent.ACTION_UP) {
                if(Workspace.hasNoModifiers(event)) {
                    fileView.navigateToLetter((char) event.getUnicodeChar());
                }
            }
        }
        return true;
    }

    @Override
    public final void onItemChanged(final Data item) {
        // Only changes inside the displayed folder list it again.
        if(item != null && fileView.isDisplayed(item.getParent())) {
            fileView.enableSelectionMode();
        }
    }

    /**
     * Получение текущего местоположения
     * @return {@link Data}
     */
    public final Data getCurrentLocation() {
        return fileView.getCurrentLocation();
    }
    
    @Override
    public final void onChanged() {
        // Any change of this kind is shown again, wherever it happened.
        fileView.enableSelectionMode();
    }

    @Override
    public final void onStart() {
        fileView.refreshViews();
    }
    
    @Override
    public final void onStop() {
        fileView.reloadViews();
    }
}
