package org.welvelor.xfile.windows.files;

import android.view.View;

final class GotoClickListener implements View.OnClickListener {
  /** Установщик для обработчика нажатий с представлением */
  final FileWindowSetupTask setup;

  /**
   * Создание новоего {@code GotoClickListener}
   * @param setup для представления
   */
  GotoClickListener(final FileWindowSetupTask setup) {
    this.setup = setup;
}

  @Override
  public final void onClick(final View v) {
    // Opens the path prompt, prefilled with the current location.
    setup.window.showGotoDialog();
  }
}
