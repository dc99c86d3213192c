package org.welvelor.xfile.windows;

/**
 * Exposes an outcome as an integer code for callers to inspect.
 */
public interface ResultCodeProvider
{
    //Returns a result code.
    int getResultCode();
}
