package org.welvelor.xfile.filemanagement.httpserver;

public enum HttpMethod
{
	GET, PUT, POST, DELETE, HEAD;

	/**
	 * The method named on a request line; null for one the server does not know.
	 */
	static HttpMethod lookup(String method)
	{
		for (HttpMethod m : values())
			if (m.name().equalsIgnoreCase(method)) return m;
		return null;
	}
}
