/*
 * Receives a new text string; TextUpdateForwarder uses it to show that string in a view.
 */
package org.welvelor.xfile.layouts;

public interface TextCallback {
    void onTextUpdate(String out);
}
