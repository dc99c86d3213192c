/*
 * Filter that decides whether a listed Data entry is shown, with two shared instances: accept
 * everything, or accept directories only.
 */
package org.welvelor.xfile.layouts;

import org.welvelor.xfile.box.Data;

public abstract interface ChooserCallback
{
    public static final ChooserCallback ACCEPT_ALL = new AcceptAllFilter();

    public static final ChooserCallback DIRECTORIES_ONLY = new DirectoryFilter();

    public abstract boolean accept(Data data);

}
