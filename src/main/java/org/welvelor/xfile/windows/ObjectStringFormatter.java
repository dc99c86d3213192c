package org.welvelor.xfile.windows;

import org.welvelor.xfile.imagecache.TemplateValueResolver;

/**
 * Formats a string into the template string.
 */
final class ObjectStringFormatter implements TemplateValueResolver {

    @Override
    public final String resolve(String arguments, Object object) {
        // The arguments are ignored, and object must be a String or the cast throws.
        return (String) object;
    }
}
