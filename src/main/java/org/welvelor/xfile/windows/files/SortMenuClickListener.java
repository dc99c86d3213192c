/*
 * Builds a new dropdown menu on each click, listing six sort orders and three view styles, and
 * shows it under the window's title bar. Each item's listener applies its choice to the window
 * held by setup.
 */
package org.welvelor.xfile.windows.files;

import android.view.View;

import org.welvelor.xfile.R;
import org.welvelor.xfile.layouts.AnchorSide;
import org.welvelor.xfile.layouts.DropdownMenu;

/**
 * Обработчик нажатий для настройки сортировки.
 */
final class SortMenuClickListener implements View.OnClickListener {
  /** Установщик для обработчика нажатий с представлением */
  final FileWindowSetupTask setup;

  /**
   * Создание новоего {@link SortMenuClickListener}
   * @param setup для представления
   */
  SortMenuClickListener(final FileWindowSetupTask setup) {
    this.setup = setup;
  }

  @Override
  public final void onClick(final View v) {
	  final DropdownMenu dropdownMenu = DropdownMenu.create(setup.window.getContext());
	  // sort_styles follows SortOrder (name, date, size, type; each ascending then descending);
	  // each listener below takes the label of its own order.
	  final String[] sortStyles = setup.window.resources.getStringArray(R.array.sort_styles);
      dropdownMenu.addItem(R.drawable.ic_menu_sort_alphabetically, sortStyles[0], true, new SortNameAscClickListener(this));
      dropdownMenu.addItem(0, sortStyles[1], true, new SortNameDscClickListener(this));
      // The menu lists size before date, so array entries 4 and 5 appear before entries 2 and 3.
      dropdownMenu.addItem(R.drawable.sort_by_size, sortStyles[4], true, new SortSizeAscClickListener(this));
      dropdownMenu.addItem(0, sortStyles[5], true, new SortSizeDscClickListener(this));
      dropdownMenu.addItem(android.R.drawable.ic_menu_today, sortStyles[2], true, new SortDateAscClickListener(this));
      dropdownMenu.addItem(0, sortStyles[3], true, new SortDateDscClickListener(this));
      dropdownMenu.addDivider();
      final String[] viewStyles = setup.window.resources.getStringArray(R.array.view_styles);
      // Entries 0, 1 and 2 of view_styles label the grid, list and detailed list items in that
      // order.
      dropdownMenu.addItem(R.drawable.view_as_grid, viewStyles[0], true, new GridStyleClickListener(this));
      dropdownMenu.addItem(R.drawable.view_as_list, viewStyles[1], true, new ListStyleClickListener(this));
      dropdownMenu.addItem(0, viewStyles[2], true, new DetailedListStyleClickListener(this));
      // The menu is anchored at the title bar's lower right corner on screen. A bar at (100, 50)
      // that is 300 wide and 40 high gives (400, 90).
      final int[] location = new int[2];
      setup.window.titleBar.getLocationOnScreen(location);
      dropdownMenu.show(location[0] + setup.window.titleBar.getWidth(), location[1] + setup.window.titleBar.getHeight(), AnchorSide.DEFAULT);
  }
}
