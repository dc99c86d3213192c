package org.welvelor.xfile.layouts;

final class PageState
{
    /**
     * Time in ms, from System.nanoTime, of the last finished load; PathLoader throttles on it.
     */
    public long timestamp;
    public boolean loading;
    final FileView view;

    private PageState(FileView fileview)
    {
        view = fileview;
    }

    // Lets the owning view create an instance.
    PageState(FileView fileview, byte marker)
    {
        this(fileview);
    }

}
