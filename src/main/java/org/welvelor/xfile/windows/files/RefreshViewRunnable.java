package org.welvelor.xfile.windows.files;

/**
 * Обновление содержимое представления.
 */
final class RefreshViewRunnable implements Runnable {
  /** Экземпляр установки окна */
  final FileWindowSetupTask setup;

  /**
   * Создание нового {@code RefreshViewRunnable}
   * @param setup из которого получена информация
   */
  RefreshViewRunnable(final FileWindowSetupTask setup) {
    this.setup = setup;
  }

  @Override
  public final void run() {
    // Lists the shown folder again.
    setup.window.fileView.enableSelectionMode();
  }
}
