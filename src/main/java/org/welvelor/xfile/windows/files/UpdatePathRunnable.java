package org.welvelor.xfile.windows.files;

import android.view.View;

/**
 * Главный экземпляр {@code FileWindow} доверяет этому запускателю обновлять содержимое его полосы заголовка.
 */
final class UpdatePathRunnable implements Runnable {
    /** Окно с данными */
  final FileWindow window;

    /**
     * Создание нового запускатора для обновления представления полосы заголовка
     * @param window {@code FileWindow} для обновления
     */
  UpdatePathRunnable(final FileWindow window) {
    this.window = window;
}

  @Override
  public final void run() {
    // Touches views, so it must run on the UI thread. The title is set before the selection is
    // cleared.
    window.titleView.setText(window.fileView.getPathString());
    // de-select (only when selection has been made)
    if(window.fileView.hasFileSelection()) {
        window.fileView.deselectAll();
    }
    // Minimize is hidden at device level and shown everywhere else.
    if(window.fileView.isOnDevice()) {
        window.minimizeButton.setVisibility(View.GONE);
    } else window.minimizeButton.setVisibility(View.VISIBLE);
  }
}
