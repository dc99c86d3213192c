/*
 * Marker interface with no methods; implementing it adds no behavior.
 */
package org.welvelor.xfile.layouts;

public interface LayoutMarker {
 
}
