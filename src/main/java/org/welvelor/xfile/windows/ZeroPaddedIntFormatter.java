package org.welvelor.xfile.windows;

import org.welvelor.xfile.imagecache.TemplateValueResolver;

/**
 * Formats an integer into the template string.
 */
final class ZeroPaddedIntFormatter implements TemplateValueResolver {

    @Override
    public final String resolve(String arguments, Object object) {
        Integer i = (Integer) object;
        int size = 0;

        if (arguments != null) {
            // A non-numeric argument throws NumberFormatException.
            size = Integer.valueOf(arguments);
        }

        // The width is capped at 32, e.g. "5" with 42 gives "00042".
        if (size > 32) {
            size = 32;
        }

        if (size <= 0) {
            // Without a positive width there is nothing to pad.
            return String.format("%d", i);
        }

        return String.format("%0" + size + "d", i);
    }
}
