/*
 * One-method interface through which code receives a MessageWindow instance.
 */
package org.welvelor.xfile.windows;

public interface MessageWindowCallback {

    void onWindowReady(MessageWindow window);
}
