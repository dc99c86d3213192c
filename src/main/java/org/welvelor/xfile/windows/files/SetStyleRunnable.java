package org.welvelor.xfile.windows.files;

import org.welvelor.xfile.ViewStyle;

/**
 * Применяет стиль отображения к окну и перерисовывает его.
 */
final class SetStyleRunnable implements Runnable {
    /** Окно, использующееся в установке стиля для файла */
    final FileWindow window;
    final ViewStyle style;

    /**
     * Создание новоего запускатора
     * @param window окно для сохранения данных
     * @param style что должно быть установлено
     */
    SetStyleRunnable(final FileWindow window, final ViewStyle style) {
        this.window = window;
        this.style = style;
    }

    @Override
    public final void run() {
        // The style is applied before invalidate so the redraw uses it.
        window.fileView.setStyle(style);
        window.invalidate();
    }
}
