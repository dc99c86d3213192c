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
    // Only re-enters selection mode on the window's file view.
    setup.window.fileView.enableSelectionMode();
  }
}
