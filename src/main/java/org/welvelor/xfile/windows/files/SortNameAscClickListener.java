package org.welvelor.xfile.windows.files;

import android.view.View;

import org.welvelor.xfile.SortOrder;

final class SortNameAscClickListener implements View.OnClickListener {
  /** Рэпер для обработчика нажатий для установки сортировки */
  final SortMenuClickListener sortMenu;

  /**
   * Создание новоего {@code SortNameAscClickListener}
   * @param obj для рэпера
   */
  SortNameAscClickListener(final SortMenuClickListener obj) {
    sortMenu = obj;
  }

  @Override
  public final void onClick(final View v) {
    // The order is set first, then a redraw is posted so it runs after this click returns.
    sortMenu.setup.window.fileView.setSortStyle(SortOrder.NAME_ASC);
    sortMenu.setup.window.post(new SortNameAscRefreshRunnable(this));
  }
}
