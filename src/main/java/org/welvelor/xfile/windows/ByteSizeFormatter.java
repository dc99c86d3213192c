/*
 * Turns a Long byte count into template text. A kb, mb or gb argument, in any letter case, gives a
 * whole number of that unit; a null or other argument gives Workspace.formatSize output.
 */
package org.welvelor.xfile.windows;

import java.util.Locale;

import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.imagecache.TemplateValueResolver;

/**
 * Formats a long value into the template string.
 */
final class ByteSizeFormatter implements TemplateValueResolver {

    @Override
    public final String resolve(String arguments, Object object) {
        Long l = (Long) object;

        if (arguments != null) {
            arguments = arguments.toLowerCase(Locale.getDefault());

            if (arguments.equals("kb")) {
                return String.valueOf(l / 1024);
            } else if (arguments.equals("mb")) {
                // Integer division truncates: 5,000,000 with mb gives 4, since 1,048,576 fits into
                // it four times. The gb divisor, 1,073,741,824, still fits in an int.
                return String.valueOf(l / (1024 * 1024));
            } else if (arguments.equals("gb")) {
                return String.valueOf(l / (1024 * 1024 * 1024));
            }
        }

        return Workspace.formatSize(l);
    }
}
