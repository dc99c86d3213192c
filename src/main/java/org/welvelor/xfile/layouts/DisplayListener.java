/*
 * Callback that receives the FileViewDisplay whose state changed as its only argument.
 */
package org.welvelor.xfile.layouts;

public abstract interface DisplayListener
{
    public abstract void onDisplayChanged(FileViewDisplay fileviewdisplay);
}
