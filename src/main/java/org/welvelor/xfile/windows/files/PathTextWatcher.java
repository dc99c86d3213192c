package org.welvelor.xfile.windows.files;

import android.text.Editable;

import org.welvelor.xfile.windows.TextChangeListener;

/**
 * Переходит по введённому пути.
 */
final class PathTextWatcher implements TextChangeListener {
  /** Экземпляр окна {@link FileWindow}, для хранения данных */
  final FileWindow window;

  /**
   * Создание новоего экземпляра {@code PathTextWatcher}
   * @param window используется как рэпер
   */
  PathTextWatcher(final FileWindow window) {
    this.window = window;
}

  @Override
  public final void onTextChanged(final Editable s) {
    // do nothing
  }

  @Override
  public final void onTextReady(final Editable s) {
    // Navigates only when input is confirmed, not on each keystroke.
    window.fileView.setPath(s.toString());
  }
}
