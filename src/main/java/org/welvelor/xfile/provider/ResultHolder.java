/*
 * Carries the Data a FetchRunnable finds back to DataProvider.fetchFile.
 */
package org.welvelor.xfile.provider;

import org.welvelor.xfile.box.Data;

final class ResultHolder {
    Data file;
}
