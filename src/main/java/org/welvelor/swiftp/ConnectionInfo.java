/*
 * Mutable snapshot of address, port, session count and anonymous flag.
 */
package org.welvelor.swiftp;

import java.net.InetAddress;

public final class ConnectionInfo {

	public InetAddress address;
    public int port;
    public int sessionCount;
    public boolean anonymous;
}
