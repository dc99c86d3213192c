/*
 * Plain server settings read by FTPServerService; a port of 0 is replaced with 2121 at startup.
 */
package org.welvelor.swiftp;

public final class ServerConfig {
	
    public int port;
    public String username;
    public String password;
    public String chrootPath;
    public boolean watchdogEnabled;
    public boolean networkEnabled;
}
