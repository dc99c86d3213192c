/*
 * Declares an empty final class with no members.
 */
package org.welvelor.xfile;

public final class Utils {

}
