package org.welvelor.xfile.windows.files;

import android.view.View;

final class FindClickListener implements View.OnClickListener {
  /** Установщик для обработчика нажатий с представлением */
  final FileWindowSetupTask setup;

  /**
   * Создание новоего {@link FindClickListener}
   * @param setup для представления
   */
  FindClickListener(final FileWindowSetupTask setup) {
    this.setup = setup;
}

  @Override
  public final void onClick(final View v) {
    // Opens the find dialog, which searches from the location current when it opens.
    setup.window.showFindDialog();
  }
}
