package org.welvelor.xfile.windows.files;

import android.view.View;

import org.welvelor.xfile.SortOrder;

final class SortSizeDscClickListener implements View.OnClickListener {
  /** Рэпер для обработчика нажатий для установки сортировки */
  final SortMenuClickListener sortMenu;

  /**
   * Создание новоего {@code SortSizeDscClickListener}
   * @param obj для рэпера
   */
  SortSizeDscClickListener(final SortMenuClickListener obj) {
    sortMenu = obj;
  }

  @Override
  public final void onClick(final View v) {
    // The order is set first, then a redraw is posted so it runs after this click returns.
    sortMenu.setup.window.fileView.setSortStyle(SortOrder.SIZE_DSC);
      sortMenu.setup.window.post(new SortSizeDscRefreshRunnable(this));
  }
}
