/*
 * Base class for TinyList items. The owning list is set through setList, refresh forwards to that
 * list, and bind fills a row view.
 */
package org.welvelor.xfile.layouts;

import android.view.View;

/**
 * TinyList's abstract item.
 */

public abstract class TinyListElement
{
    private TinyList list;
    
    public final void setList(TinyList list)
    {
        this.list = list;
    }
    
    /**
     * setList must be called first, because the list field starts out null.
     */
    public final void refresh()
    {
        list.refresh();
    } 
    
    public abstract View bind(View view);
}
