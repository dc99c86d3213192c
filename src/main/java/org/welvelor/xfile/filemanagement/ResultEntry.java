/*
 * Links a result to one file and an int type. OperationResult.setEntry creates it and passes
 * itself as the owner.
 */
package org.welvelor.xfile.filemanagement;

import org.welvelor.xfile.box.Data;

public final class ResultEntry {
    final OperationResult owner;
    private int type;
    private Data file;

    public ResultEntry(OperationResult owner, int i, Data data) {
        this.owner = owner;
        this.type = i;
        this.file = data;
    }
}
