/*
 * Told about a new DataTask once the service has created it and added it to the pending list.
 */
package org.welvelor.xfile.filemanagement;

public interface ServiceListener {
    void onStarted(DataTask dataTask);
}
