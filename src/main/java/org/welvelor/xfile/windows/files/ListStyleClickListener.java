package org.welvelor.xfile.windows.files;

import android.view.View;

import org.welvelor.xfile.ViewStyle;

final class ListStyleClickListener implements View.OnClickListener {
  /** Рэпер для обработчика нажатий для установки сортировки */
  final SortMenuClickListener sortMenu;

  /**
   * Создание новоего {@code ListStyleClickListener}
   * @param obj для рэпера
   */
  ListStyleClickListener(final SortMenuClickListener obj) {
    sortMenu = obj;
  }

  @Override
  public final void onClick(final View v) {
    // setStyle posts the change and the redraw itself, so nothing more is posted here.
    sortMenu.setup.window.setStyle(ViewStyle.LIST);
  }
}
