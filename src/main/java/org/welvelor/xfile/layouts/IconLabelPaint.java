/*
 * Paint for icon labels: centered, anti-aliased and dithered text in the app's text color and
 * small font size, read from the application context's resources when constructed.
 */
package org.welvelor.xfile.layouts;

import android.graphics.Paint;

import org.welvelor.xfile.R;
import org.welvelor.xfile.XFile;

final class IconLabelPaint extends Paint
{
    public IconLabelPaint()
    {
        setColor(XFile.getAppContext().getResources().getColor(R.color.text));
        setTextAlign(android.graphics.Paint.Align.CENTER);
        setTextSize(XFile.getAppContext().getResources().getDimension(R.dimen.font_small));
        setAntiAlias(true);
        setDither(true);
    }
}
