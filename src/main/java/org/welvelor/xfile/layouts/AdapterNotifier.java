/*
 * Runnable that tells the given FileView's icon adapter its data changed, so the visible icons
 * rebuild when it runs.
 */
package org.welvelor.xfile.layouts;

final class AdapterNotifier implements Runnable
{

    final FileView view;

    AdapterNotifier(FileView fileview)
    {
        view = fileview;
    }

    @Override
    public final void run()
    {
        view.iconAdapter.notifyDataSetChanged();
    }
}
