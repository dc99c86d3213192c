package org.welvelor.xfile.windows.files;

import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.filemanagement.ClipboardStore;
import org.welvelor.xfile.filemanagement.DataTask;
import org.welvelor.xfile.filemanagement.ServiceListener;

/**
 * Слушатель для фоновой вставки. Ответвление службы.
 */
final class PasteCallback implements ServiceListener {
  /** Окно экрана */
  final FileWindow window;
  /** Хранилище буфера обмена */
  final ClipboardStore clipboard;

  /**
   * Создание новоего {@code PasteCallback}
   * @param window из которого получена информация
   * @param clipboard хранилище для хранения файлов (путей)
   */
  PasteCallback(final FileWindow window, final ClipboardStore clipboard) {
    this.window = window;
    this.clipboard = clipboard;
  }

  @Override
  public final void onStarted(final DataTask service) {
    // Only the first item's flag is read, and it decides for the whole batch. On a cut, the
    // clipboard is emptied before moving, so the items cannot be pasted again. The clipboard must
    // hold at least one item.
    if(clipboard.getItems()[0].cut) {
      final Data[] results = clipboard.getItems();
      clipboard.clear();
      service.moveFiles(window.fileView.getCurrentLocation(), results);
    } else service.copyFiles(window.fileView.getCurrentLocation(), clipboard.getItems());
  }
}
