/*
 * Lists the HTTP statuses the server can send; each constant holds the numeric code and reason
 * phrase that HttpResponse writes on its status line.
 */
package org.welvelor.xfile.filemanagement.httpserver;

/**
 * The HTTP status codes the server answers with.
 */
public enum Status
{
	OK(200, "OK"),
	PARTIAL_CONTENT(206, "Partial Content"),
	REDIRECT(301, "Moved Permanently"),
	NOT_MODIFIED(304, "Not Modified"),
	BAD_REQUEST(400, "Bad Request"),
	FORBIDDEN(403, "Forbidden"),
	NOT_FOUND(404, "Not Found"),
	RANGE_NOT_SATISFIABLE(416, "Requested Range Not Satisfiable"),
	INTERNAL_ERROR(500, "Internal Server Error");

	final int code;
	final String description;

	Status(int code, String description)
	{
		this.code = code;
		this.description = description;
	}
}
