package org.welvelor.xfile.windows.files;

import org.welvelor.xfile.filemanagement.DataTask;
import org.welvelor.xfile.filemanagement.ServiceListener;
import org.welvelor.xfile.imagecache.RootUtils;

/**
 * Слушатель для фоновой задачи удаления. Ответвление службы.
 */
final class DeleteCallback implements ServiceListener {
    /** Окно для данных */
    final FileWindow window;

    /**
     * Создание новоего {@code DeleteCallback}
     * @param window окно, которое использует слушатель
     */
    DeleteCallback(final FileWindow window) {
        this.window = window;
    }

    @Override
    public final void onStarted(final DataTask service) {
        // Runs when the job starts, deleting what getItems returns after conversion by
        // RootUtils.toItemArray.
        service.deleteFiles(RootUtils.toItemArray(window.fileView.getItems()));
    }
}
