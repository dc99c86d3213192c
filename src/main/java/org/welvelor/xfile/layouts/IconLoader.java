/*
 * Named worker thread type for icon loading; it inherits all of its behavior from WorkerThread.
 */
package org.welvelor.xfile.layouts;

import org.welvelor.xfile.imagecache.WorkerThread;

public final class IconLoader extends WorkerThread
{
}
