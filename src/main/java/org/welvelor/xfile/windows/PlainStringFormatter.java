package org.welvelor.xfile.windows;

import org.welvelor.xfile.imagecache.TemplateValueResolver;

/**
 * Formats a string of plaintext for the template string.
 */
final class PlainStringFormatter implements TemplateValueResolver {

    @Override
    public final String resolve(String arguments, Object object) {
        // The arguments are ignored, and object must be a String or the cast throws.
        return (String) object;
    }
}
