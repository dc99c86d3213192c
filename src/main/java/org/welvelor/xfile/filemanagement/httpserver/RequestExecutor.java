/*
 * Strategy for running each accepted connection's handler; HttpServer uses ThreadRequestExecutor.
 */
package org.welvelor.xfile.filemanagement.httpserver;

public interface RequestExecutor
{
    void execute(Runnable code);
}
