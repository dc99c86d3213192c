package org.welvelor.xfile.windows.files;

import android.text.Editable;

import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.windows.TextChangeListener;

/**
 * Запускает поиск по введённому тексту.
 */
final class FindTextWatcher implements TextChangeListener {
  /** Окно для данных */
  final FileWindow window;
  /** Местоположение на момент открытия поиска */
  private final Data file;

  /**
   * Создание новоего {@code FindTextWatcher}, который используется как рэпер
   * @param window окно данных
   * @param file местоположение на момент открытия поиска
   */
  FindTextWatcher(final FileWindow window, final Data file) {
    this.window = window;
    this.file = file;
}

  @Override
  public final void onTextChanged(final Editable editable) {
      // Searches again on every edit, always from the location stored when the dialog opened.
      window.fileView.find(editable.toString(), file);
  }

  @Override
  public final void onTextReady(final Editable editable) {
      // Confirming repeats the search with the final text and the same starting location.
      window.fileView.find(editable.toString(), file);
  }
}
