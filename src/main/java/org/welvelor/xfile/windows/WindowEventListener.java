/*
 * An empty interface; implementers gain the type but no methods.
 */
package org.welvelor.xfile.windows;

public interface WindowEventListener {
}
