/*
 * Drag task for a window icon; once the drag handler's delay passes, it refreshes the icon.
 */
package org.welvelor.xfile.layouts;

final class WindowIconTask extends TaskBarTask
{
    final WindowIcon icon;
    
    WindowIconTask(WindowIcon icon, TaskBar taskBar)
    {
        super(taskBar);

        this.icon = icon;
    }

    @Override
    public final void execute()
    {
        icon.refresh();
    }    
}
