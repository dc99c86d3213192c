/*
 * One unit of file work that returns its own result when run.
 */
package org.welvelor.xfile.filemanagement;

interface FileOperation {
    OperationResult execute();
}
