/*
 * Answers HTTP requests from three sources: fixed /res/ paths mapped to app assets, fixed /res/
 * paths mapped to raw drawable resources, and otherwise files under the root directory given at
 * construction. serve logs each request and passes its path and headers to serveFile. serveFile
 * normalizes the path and checks that it stays inside the root. It then redirects, lists a
 * directory, or streams a file with ETag, If-None-Match and single byte-range support. loadAsset
 * and loadRawResource build streamed responses whose MIME type comes from the shared extension
 * map, and the 403 and 404 error pages are themselves assets served with their own status.
 */
package org.welvelor.xfile.filemanagement.httpserver;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import org.welvelor.xfile.XFile;

/**
 * A specialized instance of HttpServer that statically handles any files served
 * under the given root directory
 */
public final class StaticFileHandler extends HttpServer
{
	/**
	 * Directory that each request path is resolved against; serveFile rejects any resolved file
	 * whose canonical path leaves it.
	 */
	private File rootDir;

	public StaticFileHandler(int port, File rootDir)
	{
		super(port);
		this.rootDir = rootDir;
	}


	// Static Utilities
	///////////////////////////////////////////////////////////////////////////

	private static String encodeUrlPath(String path)
	{
		// Splitting on '/' and ' ' with the delimiters returned keeps slashes literal and turns
		// spaces into %20, where URLEncoder would emit '+'; every other segment is URL-encoded, so
		// "/my docs/a&b" becomes "/my%20docs/a%26b".
		String encoded = "";
		StringTokenizer tokenizer = new StringTokenizer(path, "/ ", true);
		while (tokenizer.hasMoreTokens())
		{
			String token = tokenizer.nextToken();
			if (token.equals("/")) encoded += "/";
			else if (token.equals(" ")) encoded += "%20";
			else
			{
				try {
					// UTF-8 is a charset every Java platform must support, so the empty catch is
					// not expected to run.
					encoded += URLEncoder.encode(token, "UTF-8");
				} catch (UnsupportedEncodingException e) {}
			}
		}
		return encoded;
	}

	/**
	 * Canonical paths resolve '..' segments and symbolic links, so a file counts as inside only
	 * when its real path equals the base or starts with the base plus a separator; the separator
	 * keeps /data/app from matching /data/apples. An IOException from canonicalization counts as
	 * outside.
	 */
	private static boolean isWithin(File baseDir, File file)
	{
		try
		{
			String base = baseDir.getCanonicalPath();
			String path = file.getCanonicalPath();
			if (path.equals(base)) return true;
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return path.startsWith(prefix);
		}
		catch (IOException e)
		{
			return false;
		}
	}

	private HttpResponse serveFile(String uri, Map header, File homeDir)
	{
		HttpResponse response;
		// A root that is not a directory yields a 500 response and skips path cleanup and the file
		// lookup, though the asset and icon map lookups can still replace that response.
		response = homeDir.isDirectory()? null :
			new HttpResponse(Status.INTERNAL_ERROR, "text/plain",
					"INTERNAL ERRROR: serveFile(): given homeDir is not a directory.");

		if (response == null)
		{
			// The platform separator becomes '/' and any query string is cut off, so
			// "/a/b.txt?x=1" is looked up as "/a/b.txt".
			uri = uri.trim().replace(File.separatorChar, '/');
				if (uri.indexOf('?') >= 0) uri = uri.substring(0, uri.indexOf('?'));

			// Prohibit getting out of current directory
			if (uri.contains("../")) return loadAsset("webserver/403.html", Status.FORBIDDEN);
		}

		// Lookup in the asset and resource maps
		if (assetRoutes.containsKey(uri))
			response = loadAsset(assetRoutes.get(uri), Status.OK);

		else if (iconRoutes.containsKey(uri))
		{
			// Holds the text after the last dot, e.g. "png" for "/res/icon.png", which
			// loadRawResource uses as its MIME key; map routes win over any disk file at the same
			// path.
			String fileName = uri.substring(uri.lastIndexOf('.') + 1);
			response = loadRawResource(iconRoutes.get(uri), fileName);
		}

		if (response == null)
		{
			// File treats the leading '/' of uri as relative to homeDir, so "/x" resolves to
			// homeDir/x before the containment check.
			File f = new File(homeDir, uri);
			// The canonical check also catches traversal that the earlier "../" test lets through,
			// such as a path ending in "/..".
			if (!isWithin(homeDir, f)) return loadAsset("webserver/403.html", Status.FORBIDDEN);
			// Missing paths return the 404 asset page before any directory handling.
			if (!f.exists()) return loadAsset("webserver/404.html", Status.NOT_FOUND);

			if (f.isDirectory())
			{
				// Redirect directories requested without a trailing '/'
				if (!uri.endsWith("/"))
				{
					// A directory requested as "/docs" gets a redirect to "/docs/" with a Location
					// header, so relative links in the listing resolve under that directory.
					uri += "/";
					String message = "<html><body>Redirected: " +
						"<a href=\"" + uri + "\">" + uri + "</a></body></html>";
					response = new HttpResponse(Status.REDIRECT, "text/html", message);
					response.addHeader("Location", uri);
				}

				// First try index.html
				if (response == null)
				{
					// uri already ends in '/', so this path holds a doubled slash, which File
					// normalizes; f now names the index file and response stays null, so the file
					// branch below streams it.
					if (new File(f, "index.html").exists())
						f = new File(homeDir, uri + "/index.html");

					// Then index.htm
					else if (new File(f, "index.htm").exists())
						f = new File(homeDir, uri + "/index.htm");

					// Otherwise serve the directory
					else if (!f.canRead()) return loadAsset("webserver/403.html", Status.FORBIDDEN);
					else
					{
						// f.list() returns null on an I/O error, which the null check below turns
						// into an empty listing.
						String[] fileList = f.list();
						String message = "<html><body>" +
							"<h1>Directory " + TextUtils.htmlEncode(uri) + "</h1><br/>";

						// For "/a/b/" the trailing slash is dropped to "/a/b", the last slash sits
						// at index 2, and the link points to "/a/"; the root "/" gets no ".."
						// link.
						if (uri.length() > 1)
						{
							String u = uri.substring(0, uri.length() - 1);
							int slash = u.lastIndexOf('/');
							if (slash >= 0 && slash < u.length())
								message += "<b><a href=\"" + uri.substring(0, slash + 1) + "\">..</a></b><br/>";
						}

						if (fileList != null) for (int i = 0; i < fileList.length; ++i)
						{
							File currFile = new File(f, fileList[i]);
							boolean dir = currFile.isDirectory();
							if (dir)
							{
								message += "<b>";
								// Appending '/' marks the entry as a folder and makes its link end
								// in a slash, so following it avoids the redirect.
								fileList[i] += "/";
							}

							// The href is percent-encoded per segment, while the visible name is
							// HTML-escaped.
							message += "<a href=\"" +
								encodeUrlPath(uri + fileList[i]) + "\">" +
								TextUtils.htmlEncode(fileList[i]) + "</a>";

							// Show file size
							if (currFile.isFile())
							{
								long len = currFile.length();
								if (len < 1024) message += " &nbsp;<font size=2>(" + len + " bytes)</font>";
								else if (len < 1024 * 1024)
								{
									// Sizes show two truncated decimals padded to two digits: 1100
									// bytes gives val 1 and dec 76 * 100 / 1024 = 7, printed as
									// "1.07 KB".
									long val = len / 1024;
									long	dec = len % 1024;
									dec = dec * 100 / 1024;
									message += " &nbsp;<font size=2>(" + val + "." + (dec < 10 ? "0" : "") + dec + " KB)</font>";
								}

								else
								{
									// Same two-digit scheme in megabytes for files of 1 MB and
									// larger.
									long val = len / (1024 * 1024);
									long dec = len % (1024 * 1024);
									dec = dec * 100 / (1024 * 1024);
									message += " &nbsp;<font size=2>(" + val + "." + (dec < 10 ? "0" : "") + dec + " MB)</font>";
								}
							}

							message += "<br/>";
							if (dir) message += "</b>";
						}
						message += "</body></html>";
						response = new HttpResponse(message);
					}
				}
			}

			if (response == null)
				try
				{
					// Get MIME type from file name extension, if possible
					String mime = null;
					// The extension is lowercased with the default locale; unknown or missing
					// extensions fall back to application/octet-stream.
					int dot = f.getCanonicalPath().lastIndexOf('.');
					if (dot >= 0) mime = mimeTypes.get(
							f.getCanonicalPath().substring(dot + 1).toLowerCase(Locale.getDefault()));
					if (mime == null) mime = "application/octet-stream";

					// Support (simple) skipping:
					String etag = Integer.toHexString((f.getAbsolutePath() +
								String.valueOf(f.lastModified()) + "" + f.length()).hashCode());
					// The ETag hashes path, modification time and length, so editing or resizing
					// the file changes it; an endAt of -1 means the range runs through the last
					// byte.
					long startFrom = 0, endAt = -1;

					// Headers are looked up by lowercase name.
					String range = (String)header.get("range");
					if (range != null && range.startsWith("bytes="))
					{
						range = range.substring("bytes=".length());
						int minus = range.indexOf('-');

						try
						{
							// Only forms with a start are parsed: "bytes=100-" sets startFrom to
							// 100 and then fails on the empty end, leaving endAt at -1; a suffix
							// like "bytes=-500" has its minus at 0 and is served from byte 0.
							if (minus > 0)
							{
								startFrom = Long.parseLong(range.substring(0, minus));
								endAt = Long.parseLong(range.substring(minus + 1));
							}
						}

						catch (NumberFormatException ignored) {}
					}

					// Change return code and add Content-Range header when skipping is requested
					long 	fLen = f.length();
					// Any Range header, even one not starting with "bytes=", takes the ranged
					// path.
					if (range != null && startFrom >= 0)
					{
						// A start at or beyond the file length is answered with
						// RANGE_NOT_SATISFIABLE, an empty body and the file length in
						// Content-Range.
						if (startFrom >= fLen)
						{
							response = new HttpResponse(
									Status.RANGE_NOT_SATISFIABLE, "text/plain", "");

							response.addHeader("Content-Range", "bytes 0-0/" + fLen);
							response.addHeader("ETag", etag);
						}

						else
						{
							// The end is clamped to the last byte: for a 1000-byte file and
							// "bytes=200-5000", endAt becomes 999, the length 800, and
							// Content-Range reads "bytes 200-999/1000".
							if (endAt < 0 || endAt >= fLen) endAt = fLen - 1;
							long 	newLen = endAt - startFrom + 1;
							// An end before the start, as in "bytes=500-100", gives a zero length
							// rather than a negative one.
							if (newLen < 0) newLen = 0;

							final long dataLen = newLen;
							// skip positions the stream at startFrom, while this subclass's
							// available() reports dataLen.
							FileInputStream	fis = new LimitedFileInputStream(this, f, dataLen);

							fis.skip(startFrom);
							response = new HttpResponse(Status.PARTIAL_CONTENT, mime, fis);
							response.addHeader("Content-Length", String.valueOf(dataLen));
							response.addHeader("Content-Range", "bytes " + startFrom + "-" +
									endAt + "/" + fLen);
							response.addHeader("ETag", etag);
						}
					}

					else
					{
						// Without a Range header, a matching If-None-Match returns NOT_MODIFIED
						// with an empty body; otherwise the whole file streams with its length and
						// ETag.
						if (etag.equals(header.get("if-none-match")))
							response	= new HttpResponse(Status.NOT_MODIFIED, mime, "");

						else
						{
							response = new HttpResponse(Status.OK, mime, new FileInputStream(f));
							response.addHeader("Content-Length", "" + fLen);
							response.addHeader("ETag", etag);
						}
					}
				}

				catch (IOException ioe)
				{
					// An IOException from canonicalizing, opening or skipping the file becomes a
					// plain-text forbidden response.
					response = new HttpResponse(Status.FORBIDDEN,
							"text/plain", "FORBIDDEN: Reading file failed.");
				}

			// Added only to responses built in this file-lookup block; the early 403 and 404
			// returns skip it.
			response.addHeader("Accept-Ranges", "bytes");
		}

		return response;
	}

	// Object Members
	///////////////////////////////////////////////////////////////////////////

	@Override
	public final HttpResponse serve(	String									uri,
																		HttpMethod							method,
																		Map											headers,
																		Map											parms,
																		Map											files)
	{
		// Called for every request before anything is logged or resolved.
		HttpService.onRequestReceived();
		// Print explanation of request for debugging
		System.out.println(method + " '" + uri + "' ");

		// The raw maps are cast to Set<String>, so a non-String header, parameter or upload key
		// would throw ClassCastException here.
		for (String key : (Set<String>) headers.keySet())
			System.out.println("  HDR: '" + key + "' = '" +
					headers.get(key) + "'");

		for (String key : (Set<String>) parms.keySet())
			System.out.println("  PRM: '" + key + "' = '" +
					parms.get(key) + "'");

		for (String key : (Set<String>) files.keySet())
			System.out.println("  UPLOADED: '" + key + "' = '" +
					files.get(key) + "'");

		// Only the path and headers reach serveFile; method, parameters and uploads are only
		// logged.
		return serveFile(uri, headers, rootDir);
	}

	/**
	 * Streams a raw resource with a MIME type taken from the extension in fileName and an ETag
	 * hashed from the resource id and that extension; any exception, such as a missing resource,
	 * yields a 500 plain-text response.
	 */
	private static	HttpResponse loadRawResource(int resId, String fileName)
	{
		HttpResponse response;
		try {
			InputStream is = XFile.getAppContext().getResources().openRawResource(resId);
			// available() supplies the Content-Length.
			int len = is.available();

			String mime = null;
			mime = mimeTypes.get(fileName.toLowerCase(Locale.getDefault()));
			if (mime == null) mime = "application/octet-stream";

			final String etag = Integer.toHexString((String.valueOf(resId) + fileName).hashCode());

			response = new HttpResponse(Status.OK, mime, is);
			response.addHeader("Content-Length", String.valueOf(len));
			response.addHeader("ETag", etag);
		} catch (Exception e) {
			response = new HttpResponse(Status.INTERNAL_ERROR, "text/plain", "Fa1l3d :<");
		}
		return response;
	}

	/**
	 * Streams an asset with the caller's status, so the 403 and 404 pages keep their codes; the
	 * ETag depends only on the asset name, and any failure to open yields a 500 plain-text
	 * response.
	 */
	private static HttpResponse loadAsset(String name, Status status)
	{
		HttpResponse response;
		try {
			InputStream is = XFile.getAppContext().getAssets().open(name);
			int len = is.available();

			String mime = null;
			int dot = name.lastIndexOf('.');
			if (dot >= 0) mime = mimeTypes.get(name.substring(dot + 1).toLowerCase(Locale.getDefault()));
			if (mime == null) mime = "application/octet-stream";

			final String etag = Integer.toHexString(name.hashCode());

			response = new HttpResponse(status, mime, is);
			response.addHeader("Content-Length", String.valueOf(len));
			response.addHeader("ETag", etag);
		}

		catch (Exception e) {
			response = new HttpResponse(Status.INTERNAL_ERROR, "text/plain",
					"Fa1l3d :<");
		}

		return response;
	}

	/**
	 * Static maps shared by every instance and built once at class initialization; mimeTypes is
	 * looked up with lowercase extensions without the dot.
	 */
	private static final Map<String, String>	mimeTypes	=
			new ExtensionMimeMap();
	private static final Map<String, String>	assetRoutes	=
			new AssetPathMap();
	private static final Map<String, Integer>	iconRoutes	=
			new IconResourceMap();
}
