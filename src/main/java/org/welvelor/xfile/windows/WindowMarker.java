/*
 * Empty marker interface; implementing it adds no methods.
 */
package org.welvelor.xfile.windows;

public interface WindowMarker {

}
