/*
 * Two notifications: onClose carries no data, and onResult carries one boolean outcome.
 */
package org.welvelor.xfile.windows;

public interface WindowCallback {

    void onClose();

    void onResult(boolean result);
}
