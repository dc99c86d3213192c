package org.welvelor.xfile.windows.files;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import org.welvelor.xfile.R;
import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.layouts.ChooserCallback;
import org.welvelor.xfile.layouts.FileViewDisplay;
import org.welvelor.xfile.layouts.WindowStateListener;
import org.welvelor.xfile.windows.ResultCodeProvider;
import org.welvelor.xfile.windows.Window;
import org.welvelor.xfile.windows.WindowOptions;

/**
 * Окно выбора файлов, режим работы зависит от {@link FileChooserType}.
 */
public class FileChooserWindow extends Window implements WindowStateListener, ResultCodeProvider {
    /** Используемый тип окна */
    int type;
    /** Представление контента */
    public FileViewDisplay fileView;
    /**
     * Holds Data entries only. getSelectedFiles, getFirstFile and saveState cast or copy every
     * element to Data.
     */
    ArrayList<Data> selectedFiles;
    /**
     * Result code read by getResultCode. close sets 2 and a valid confirmed choice sets 1. It
     * stays 0 until one of these runs.
     */
    int result;
    /**
     * Set in finishChoice so that a later getResultCode returns at once instead of waiting.
     */
    private volatile boolean finished;
    boolean settingPathText;
    /** Принимать только папку или нет */
    boolean acceptDirectoriesOnly;
    /** Кнопка подтверждения */
    Button confirmButton;
    Button cancelButton;
    EditText pathInput;
    private IndexCallback resultListener;

    /**
     * Создание нового окна
     * @param c контекст
     */
    public FileChooserWindow(Context c) {
        super(c, WindowOptions.ALL_WITH_BACK);
        setup();
    }

    /**
     * Восстановление окна, сохранённого в saveState, через Window.restoreWindow
     * @param c контекст
     * @param state сохранённое состояние
     */
    public FileChooserWindow(Context c, Bundle state) {
        this(c);
        readState(state);
        final Bundle location = state.getBundle("currentLocation");
        if(location != null) {
            setPath(location.getString("path"));
        }
        for(Data file : Data.fromBundle("source", state)) {
            selectedFiles.add(file);
        }
    }

    /**
     * Настройка поля ввода для перехода по пути
     */
    final void showGotoInput() {
        final EditText input = showTypeHeader();
        input.setTypeface(getApp().robotoLight);
        input.setHint(R.string.goto_hint);
        input.setText(fileView.getCurrentLocation().getFullPath(), TextView.BufferType.EDITABLE);
        input.setImeOptions(EditorInfo.IME_ACTION_GO);
        input.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        input.setOnEditorActionListener(new PathEditorActionListener(this, input));
        Workspace.showKeyboard(input);
    }

    @Override
    public final Bundle saveState() {
    	final Bundle bundle = super.saveState();
        if(fileView != null) {
            bundle.putBundle("currentLocation", fileView.getCurrentLocation().toBundle());
            bundle.putBundle("contentView", fileView.saveState());
        }
        // selectedFiles must be non-null here even when fileView is null. The array is sized to
        // the list, so toArray fills it in place.
        Data.putArrayToBundle((Data[]) selectedFiles.toArray(new Data[selectedFiles.size()]), "source", bundle);
        return bundle;
    }
    
    /**
     * Установка режима работы окна {@link FileChooserType}
     * @param type тип окна
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Установка фильтра для списка файлов
     * @param filter фильтр
     */
    public void setFileFilter(ChooserCallback filter) {
        fileView.setFileFilter(filter);
    }
    
    /**
     * Установка значения для режима только папки выбора файла
     * @param bool значение флага
     */
    public void setAcceptDirectoriesOnly(boolean bool) {
        // Clearing the flag leaves the current file filter in place. Use setFileFilter to replace
        // it.
        if(bool) {
            acceptDirectoriesOnly = true;
            fileView.setFileFilter(new DirectoryFilter(this));
        } else acceptDirectoriesOnly = false;
    }
    
    /**
     * Установка окна
     */
    public void setup() {
    	// The setup task is handed this window and run on the UI thread, with the second argument
    	// true.
    	Workspace.runOnUiThread(new FileChooserSetupTask(this), true);
    }

    /**
     * Установка пути
     * @param path новый путь
     */
    public void setPath(String path) {
        fileView.setPath(path);
    }

    @Override
    public final void showCentered() {
        // setType must be called before this. Buttons and selection listeners are bound here, not
        // in setType. Any type other than SELECT, SAVE and OPEN_MULTIPLE gets single-open
        // behaviour.
        if(type == FileChooserType.SELECT) {
            confirmButton.setText(R.string.select);
            confirmButton.setOnClickListener(new SaveClickListener(this));
            fileView.setFileChooserListener(new IconSelectListener(this));
        } else {
            if(type == FileChooserType.SAVE) {
                confirmButton.setText(R.string.save);
                confirmButton.setOnClickListener(new SaveConfirmClickListener(this));
                fileView.setFileChooserListener(new SingleSelectListener(this));
                
            } else {
                confirmButton.setText(R.string.open);
                if(type == FileChooserType.OPEN_MULTIPLE) {
                    confirmButton.setOnClickListener(new OpenButtonListener(this));
                    fileView.setFileChooserListener(new MultiSelectListener(this));
                    
                } else {
                    confirmButton.setOnClickListener(new ConfirmClickListener(this));
                    fileView.setFileChooserListener(new IconSelectionListener(this));
                }
            }
        }
        showAt(320, 300);
    }

    /**
     * Получение выбранных файлов
     * @return массив файлов
     */
    public final Data[] getSelectedFiles() {
    	// This is a new array, so callers cannot change the window's selection through it. With no
    	// selection the result is empty.
    	final Data[] paths = new Data[selectedFiles.size()];
        for(int i = 0; i < paths.length; i++) {
            paths[i] = (Data) selectedFiles.get(i);
        }
        return paths;
    }

    /**
     * Получение первого выбранного файла
     * @return {@link Data}
     */
    public final Data getFirstFile() {
        // Throws IndexOutOfBoundsException when nothing is selected.
        return (Data) selectedFiles.get(0);
    }

    /**
     * Завершение работы с экраном
     */
    final void finishChoice() {
        // finished is set before notify, so a caller that checks it afterwards skips waiting. The
        // result listener runs before waiting threads wake.
        finished = true;
        if(resultListener != null) resultListener.onIndexChanged(result);
        synchronized(this) {
        	notify();
        }
    }
    
    /**
     * Установка слушателя результата
     * @param listener слушать
     */
    public void setOnResultListener(final IndexCallback listener) {
        resultListener = listener;
    }

    @Override
    public final int getResultCode() {
        // Blocks the calling thread until finishChoice runs. If called on the UI thread, no click
        // could ever complete it. An interruption does not end the wait; the interrupt status is
        // restored before the result is returned.
        boolean interrupted = false;
        synchronized(this) {
            while(!finished) {
                try {
                    wait();
                } catch(InterruptedException e) {
                    interrupted = true;
                }
            }
        }
        if(interrupted) Thread.currentThread().interrupt();
        return this.result;
    }
    
    @Override
    public final void close() {
        // Code 2 marks a cancelled chooser. It is set before finishChoice so the listener and
        // waiters see it.
        result = 2;
        finishChoice();
    	closeAsync();
    }

    @Override
    public final void onItemChanged(final Data item) {
        // Only changes inside the displayed folder clear the selection.
        if(item != null && fileView.isDisplayed(item.getParent())) {
            fileView.cancelSelection();
        }
    }
    
    @Override
    public final void onChanged() {
        fileView.cancelSelection();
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
