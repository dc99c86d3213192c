package org.welvelor.xfile.windows.files;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
  /** Установщик для обработчика нажатий с представлением */
  final FileWindowSetupTask setup;

  /**
   * Создание новоего {@code BackClickListener}
   * @param setup для представления
   */
  BackClickListener(final FileWindowSetupTask setup) {
    this.setup = setup;
}

  @Override
  public final void onClick(final View v) {
    // Back button: clears the selection and reloads through the window's fileView.
    setup.window.fileView.clearSelectionAndLoad();
  }
}
