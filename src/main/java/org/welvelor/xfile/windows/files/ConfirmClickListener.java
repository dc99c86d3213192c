package org.welvelor.xfile.windows.files;

import android.view.View;

import java.util.ArrayList;

import org.welvelor.xfile.R;
import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.imagecache.StringMatchers;
import org.welvelor.xfile.windows.MessageType;
import org.welvelor.xfile.windows.MessageWindow;

/**
 * Слушатель кнопки подтверждения выбора файлов.
 */
final class ConfirmClickListener implements View.OnClickListener {
  /** Окно, которое будет использовано */
  final FileChooserWindow window;

  /**
   * Создание нового слушателя
   * @param wnd экземпляр окна {@code FileChooserWindow}, который используется для данных
   */
  ConfirmClickListener(final FileChooserWindow wnd) {
    window = wnd;
}

  @Override
  public final void onClick(final View v) {
    // Needs at least one selected entry, and either directories allowed or a first entry that is
    // not a directory. Only the first entry's type is checked.
    if(window.selectedFiles.size() > 0 && (window.acceptDirectoriesOnly || !((Data) window.selectedFiles.get(0)).isDirectory())) {
        boolean validChoice = true;
        for(final Data file : ((ArrayList<Data>) window.selectedFiles)) {
        // Every selected name is checked. Each name with reserved characters opens its own message
        // window.
        if(StringMatchers.containsAny(file.getName(), Data.INVALID_CHARS)) {
            final MessageWindow created = new MessageWindow(window.getContext(), R.string.filename_error, R.string.filename_reserved_characters, MessageType.INFO);
            window.openWindow(created);
            validChoice = false;
          }
        }
        if(validChoice) {
          // Result 1 is set before finishChoice, so the listener and waiting callers receive it.
          window.result = 1;
          window.closeAsync();
        window.finishChoice();
      }
    } else {
        final MessageWindow created = new MessageWindow(window.getContext(), window.getContext().getString(R.string.fc_select_file), window.getContext().getString(R.string.fc_user_error_open), MessageType.INFO);
        window.openWindowWithCallback(created, null);
    }
  }
  
}
