/*
 * Serves one client connection in a loop. Each pass reads a request line and headers, splits query
 * parameters from the percent-decoded path, stores any body in a temp file, asks HttpServer.serve
 * for a response and writes it. The session clears its TempFileManager after every response and
 * again when the loop ends. A parse failure answers 400 and closes the connection; an exception
 * from serve or a null response becomes a 500.
 */
package org.welvelor.xfile.filemanagement.httpserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Reads the requests of one connection, hands each to the server and writes its response, for as
 * long as the client keeps the connection.
 */
public final class HttpSession
{
	/**
	 * A header line longer than this makes readLine throw IOException, which ends the session.
	 */
	private static final int MAX_HEADER_LINE = 8192;

	private final HttpServer server;
	private final TempFileManager tempFileManager;
	private final InputStream in;
	private final OutputStream out;

	public HttpSession(HttpServer server, TempFileManager tempFileManager, InputStream in, OutputStream out)
	{
		this.server = server;
		this.tempFileManager = tempFileManager;
		// Buffered because readLine pulls one byte at a time.
		this.in = new BufferedInputStream(in);
		this.out = out;
	}

	public void run()
	{
		try
		{
			while (serveRequest())
				;
		}
		catch (IOException ignored)
		{
			// The client went away.
		}
		finally
		{
			tempFileManager.clear();
		}
	}

	/**
	 * Answers whether the connection is kept for another request.
	 */
	private boolean serveRequest() throws IOException
	{
		String requestLine = readLine();
		// A connection kept open does not outlive the server's stop.
		if (requestLine == null || server.serverSocket.isClosed()) return false;
		// A blank line before a request line is skipped, and the connection is kept for the next
		// read.
		if (requestLine.isEmpty()) return true;

		StringTokenizer tokens = new StringTokenizer(requestLine);
		HttpMethod method = tokens.hasMoreTokens() ? HttpMethod.lookup(tokens.nextToken()) : null;
		String target = tokens.hasMoreTokens() ? tokens.nextToken() : null;
		// A request line with no version counts as HTTP/1.0, which closes the connection unless
		// the client asks for keep-alive.
		String version = tokens.hasMoreTokens() ? tokens.nextToken() : "HTTP/1.0";

		Map<String, String> headers = new HashMap<String, String>();
		String line;
		// Headers are read up to the blank line even for a bad request line. Names are lower-cased
		// so that lookups such as "content-length" match any case. A line with no name before its
		// colon is dropped, and a repeated name keeps its last value.
		while ((line = readLine()) != null && !line.isEmpty())
		{
			int colon = line.indexOf(':');
			if (colon > 0)
				headers.put(line.substring(0, colon).trim().toLowerCase(Locale.US), line.substring(colon + 1).trim());
		}
		// The connection closes here because the body of a bad request is never read, so the
		// stream is not at the next request.
		if (method == null || target == null)
		{
			new HttpResponse(Status.BAD_REQUEST, "text/plain", "BAD REQUEST: Syntax error.").send(out, method, false);
			return false;
		}

		Map<String, String> parms = new HashMap<String, String>();
		Map<String, String> files = new HashMap<String, String>();
		String uri = target;
		int question = target.indexOf('?');
		if (question >= 0)
		{
			decodeParms(target.substring(question + 1), parms);
			uri = target.substring(0, question);
		}
		uri = HttpServer.decodePercent(uri);

		try
		{
			// The body is read before serving, so the stream is left at the next request. A
			// Content-Length that is not a number throws NumberFormatException.
			readBody(headers, files);
		}
		catch (NumberFormatException e)
		{
			new HttpResponse(Status.BAD_REQUEST, "text/plain", "BAD REQUEST: Content-Length.").send(out, method, false);
			return false;
		}

		String connection = headers.get("connection");
		// HTTP/1.1 keeps the connection unless Connection says close; any other version closes
		// unless it says keep-alive. For example, HTTP/1.0 with no Connection header gives false.
		boolean keepAlive = version.equals("HTTP/1.1") ? !"close".equalsIgnoreCase(connection)
				: "keep-alive".equalsIgnoreCase(connection);

		HttpResponse response;
		try
		{
			response = server.serve(uri, method, headers, parms, files);
		}
		catch (RuntimeException e)
		{
			response = null;
		}
		if (response == null)
			response = new HttpResponse(Status.INTERNAL_ERROR, "text/plain", "SERVER INTERNAL ERROR: Serve() returned a null response.");
		// send turns keep-alive off when the response has no Content-Length.
		keepAlive = response.send(out, method, keepAlive);
		// Temp files are deleted as soon as the response is written, so each request starts with
		// none.
		tempFileManager.clear();
		return keepAlive;
	}

	/**
	 * A body of Content-Length bytes is kept in a temp file, named under "content".
	 */
	private void readBody(Map<String, String> headers, Map<String, String> files)
			throws IOException
	{
		String length = headers.get("content-length");
		// A missing, zero or negative length counts as no body, and no temp file is made.
		long left = length == null ? 0 : Long.parseLong(length);
		if (left <= 0) return;

		TempFile tempFile = tempFileManager.createTempFile();
		try (OutputStream body = new FileOutputStream(tempFile.getName()))
		{
			byte[] buffer = new byte[16 * 1024];
			int read;
			// Reads no more than the declared bytes, so the next request's bytes stay in the
			// stream; a stream that ends early leaves a short file. For example, a length of 40000
			// reads 16384, then 16384, then 7232.
			while (left > 0 && (read = in.read(buffer, 0, (int) Math.min(buffer.length, left))) != -1)
			{
				body.write(buffer, 0, read);
				left -= read;
			}
		}
		// Handlers find the body's file path under the key "content".
		files.put("content", tempFile.getName());
	}

	private static void decodeParms(String query, Map<String, String> parms)
	{
		StringTokenizer pairs = new StringTokenizer(query, "&");
		while (pairs.hasMoreTokens())
		{
			String pair = pairs.nextToken();
			int equals = pair.indexOf('=');
			// A pair without '=' is stored with an empty value. Keys are trimmed but values are
			// not, and a repeated key keeps its last value.
			if (equals >= 0)
				parms.put(HttpServer.decodePercent(pair.substring(0, equals)).trim(),
						HttpServer.decodePercent(pair.substring(equals + 1)));
			else
				parms.put(HttpServer.decodePercent(pair).trim(), "");
		}
	}

	/**
	 * One header line without its CR LF; null at the end of the stream.
	 */
	private String readLine() throws IOException
	{
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int c;
		// Stops at LF; a CR before it is cut below, so both CRLF and bare LF lines are read.
		while ((c = in.read()) != -1 && c != '\n')
		{
			if (line.size() >= MAX_HEADER_LINE) throw new IOException("Header line too long");
			line.write(c);
		}
		// Null only when the stream ends with nothing read; a last line without an LF is still
		// returned.
		if (c == -1 && line.size() == 0) return null;
		// ISO-8859-1 maps each byte to one char, so no byte sequence fails to decode.
		String text = new String(line.toByteArray(), StandardCharsets.ISO_8859_1);
		return text.endsWith("\r") ? text.substring(0, text.length() - 1) : text;
	}
}
