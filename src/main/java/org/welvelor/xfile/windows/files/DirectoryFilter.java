package org.welvelor.xfile.windows.files;

import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.layouts.ChooserCallback;

/**
 * Класс, помогающий создавать фильтр с условием - должна быть папка. Для {@link FileChooserWindow}.
 */
final class DirectoryFilter implements ChooserCallback {
  /** Окно, которое использует фильтр */
  final FileChooserWindow window;

  /**
   * Создание нового экземпляра фильтра
   * @param win окно, которое использует фильтр для каждого элемента
   */
  DirectoryFilter(final FileChooserWindow win) {
    this.window = win;
}

  @Override
  public final boolean accept(final Data path) {
    // Only directories pass. The stored window is never read by accept.
    return path.isDirectory();
  }
  
}
