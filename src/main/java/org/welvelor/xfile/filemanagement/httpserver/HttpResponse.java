package org.welvelor.xfile.filemanagement.httpserver;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * A status, a MIME type, headers and a body, which writes itself to the client.
 */
public class HttpResponse
{
	private final Status status;
	private final String mimeType;
	private final InputStream data;
	private final Map<String, String> headers = new LinkedHashMap<String, String>();

	public HttpResponse(Status status, String mimeType, InputStream data)
	{
		this.status = status;
		this.mimeType = mimeType;
		this.data = data;
	}

	public HttpResponse(Status status, String mimeType, String text)
	{
		this(status, mimeType, new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
		addHeader("Content-Length", String.valueOf(text.getBytes(StandardCharsets.UTF_8).length));
	}

	public HttpResponse(String html)
	{
		this(Status.OK, "text/html", html);
	}

	public void addHeader(String name, String value)
	{
		headers.put(name, value);
	}

	/**
	 * A stream body is sent up to its Content-Length, so a range ends where it should; a HEAD
	 * request gets the headers alone. Answers whether the connection stays open: only while the
	 * client asks for it and the body's length tells where the next response starts.
	 */
	boolean send(OutputStream out, HttpMethod method, boolean keepAlive) throws IOException
	{
		SimpleDateFormat gmt = new SimpleDateFormat("E, d MMM yyyy HH:mm:ss 'GMT'", Locale.US);
		gmt.setTimeZone(TimeZone.getTimeZone("GMT"));
		StringBuilder head = new StringBuilder();
		head.append("HTTP/1.1 ").append(status.code).append(' ').append(status.description).append("\r\n");
		if (mimeType != null) head.append("Content-Type: ").append(mimeType).append("\r\n");
		head.append("Date: ").append(gmt.format(new Date())).append("\r\n");
		String length = headers.get("Content-Length");
		keepAlive = keepAlive && length != null;
		head.append("Connection: ").append(keepAlive ? "keep-alive" : "close").append("\r\n");
		for (Map.Entry<String, String> header : headers.entrySet())
			head.append(header.getKey()).append(": ").append(header.getValue()).append("\r\n");
		head.append("\r\n");
		out.write(head.toString().getBytes(StandardCharsets.UTF_8));

		if (data != null)
		{
			try
			{
				if (method != HttpMethod.HEAD)
				{
					long left = length != null ? Long.parseLong(length) : Long.MAX_VALUE;
					byte[] buffer = new byte[16 * 1024];
					int read;
					while (left > 0 && (read = data.read(buffer, 0, (int) Math.min(buffer.length, left))) != -1)
					{
						out.write(buffer, 0, read);
						left -= read;
					}
				}
			}
			finally
			{
				data.close();
			}
		}
		out.flush();
		return keepAlive;
	}
}
