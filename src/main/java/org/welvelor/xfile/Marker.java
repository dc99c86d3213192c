/*
 * Declares no members; PurchaseQueryThread uses it only as a field type.
 */
package org.welvelor.xfile;

public interface Marker {}
