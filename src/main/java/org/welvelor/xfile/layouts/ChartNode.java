/*
 * Holds one chart entry (a name, a value and a color) plus a list of child nodes. Whenever the
 * name or value is changed through its setters, it asks its ChartView to redraw.
 */
package org.welvelor.xfile.layouts;

import java.util.ArrayList;

/**
 * Graphical representation element for Chart
 */

public final class ChartNode
{
    long value;
    String name;
    int color;
    final ChartView view;
    ArrayList children;
    
    public ChartNode(ChartView view, String name, long value, int color)
    {
        this.view = view;
        this.name = name;
        this.value = value;
        this.color = color;
        
        children = new ArrayList();
    }
    
    public final void addChild(ChartNode node)
    {
        children.add(node);
    }
    
    /**
     * Sums only the direct children's own values, not their totals, so grandchildren are not
     * counted; an empty child list gives 0.
     */
    public final long getTotal()
    {
        long total = 0;
        
        for(Object o : children)
        {
            total += ((ChartNode)o).value;
        };
        
        return total;
    }    

    /**
     * Assigning the fields directly skips the redraw; both setters store the new value first and
     * then ask the owning view to redraw.
     */
    public final void setName(String name) 
    {
        this.name = name;
        view.requestRedraw();
    }
    
    public final void setValue(long value)
    {
        this.value = value;
        view.requestRedraw();
    }
}
