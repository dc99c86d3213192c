package org.welvelor.xfile.layouts;

/**
 * UI-thread step: scrolls a file view back to its first item.
 */
final class PositionResetter implements Runnable
{
    final FileView view;

    PositionResetter(FileView fileview)
    {
        view = fileview;
    }

    @Override
    public final void run()
    {
        view.setSelection(0);
    }
}
