package org.welvelor.xfile.layouts;

/**
 * Single-method contract for anything that can be told to dismiss itself.
 */
public interface Dismissable
{
    public abstract void dismiss();
}
