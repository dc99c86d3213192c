package org.welvelor.xfile.windows.files;

import android.view.View;

import org.welvelor.xfile.layouts.PlusPurchaseDialog;

/**
 * Показывает диалог покупки и обновляет окно.
 */
final class NewFolderClickListener implements View.OnClickListener {
  /** Окно работы файлов, которое используется для данных */
  final FileWindow window;

  /**
   * Создание нового экземпляра слушателя нажатий
   * @param window окно, которое будет использоваться обработчиком нажатий
   */
  NewFolderClickListener(final FileWindow window) {
    this.window = window;
  }

  @Override
  public final void onClick(final View v) {
    // Banner click: shows the purchase dialog first, then refreshes the window's visibility state.
    new PlusPurchaseDialog().show();
    window.updateVisibility();
  }
}
