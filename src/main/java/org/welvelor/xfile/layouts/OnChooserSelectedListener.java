package org.welvelor.xfile.layouts;

/**
 * fromInput is true for typed input, where the shown callers pass null text.
 */
public interface OnChooserSelectedListener
{
    public void onSelected(boolean fromInput, String text);
}
