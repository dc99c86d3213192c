package org.welvelor.xfile.layouts;

/**
 * fromInput is true for a typed resource id, which stands for the default, with null text;
 * a chosen or typed file comes with false and its path.
 */
public interface OnChooserSelectedListener
{
    public void onSelected(boolean fromInput, String text);
}
