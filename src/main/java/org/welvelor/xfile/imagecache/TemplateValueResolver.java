/*
 * Supplies the replacement text for one template token, given the caller's data.
 */
package org.welvelor.xfile.imagecache;

public interface TemplateValueResolver {
	String resolve(String token, Object data);
}
