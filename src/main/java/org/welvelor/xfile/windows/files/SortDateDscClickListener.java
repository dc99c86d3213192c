package org.welvelor.xfile.windows.files;

import android.view.View;

import org.welvelor.xfile.SortOrder;

final class SortDateDscClickListener implements View.OnClickListener {
  /** Рэпер для обработчика нажатий для установки сортировки */
  final SortMenuClickListener sortMenu;

  /**
   * Создание новоего {@code SortDateDscClickListener}
   * @param sortMenu для рэпера
   */
  SortDateDscClickListener(final SortMenuClickListener sortMenu) {
    this.sortMenu = sortMenu;
  }

  @Override
  public final void onClick(final View v) {
    // The order is set first, then a redraw is posted so it runs after this click returns. This is
    // the last entry of the sort group.
    sortMenu.setup.window.fileView.setSortStyle(SortOrder.DATE_DSC);
      sortMenu.setup.window.post(new SortDateDscRefreshRunnable(this));
  }
}
