package org.welvelor.xfile.windows.files;

import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.filemanagement.DataTask;
import org.welvelor.xfile.filemanagement.ServiceListener;
import org.welvelor.xfile.imagecache.RootUtils;

/**
 * Слушатель для фоновой задачи удаления. Ответвление службы.
 */
final class DeleteCallback implements ServiceListener {
    /** Окно для данных */
    final FileWindow window;
    /** The selection when the delete was asked for: the window clears it right after. */
    final Data[] items;

    /**
     * Создание новоего {@code DeleteCallback}
     * @param window окно, которое использует слушатель
     */
    DeleteCallback(final FileWindow window) {
        this.window = window;
        this.items = RootUtils.toItemArray(window.fileView.getItems());
    }

    @Override
    public final void onStarted(final DataTask service) {
        service.deleteFiles(items);
    }
}
