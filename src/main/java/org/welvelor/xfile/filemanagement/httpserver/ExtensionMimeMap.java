/*
 * Maps a file extension to a MIME type. The fixed table filled on construction answers first, and
 * a key missing from it falls back to the platform's MimeTypeMap singleton.
 */
package org.welvelor.xfile.filemanagement.httpserver;

import java.util.HashMap;

import android.webkit.MimeTypeMap;

/**
 * Lower-case file extension to MIME type; an extension not listed is asked of the platform's map.
 */
final class ExtensionMimeMap extends HashMap<String, String>
{
	ExtensionMimeMap()
	{
		put("html", "text/html");
		put("htm", "text/html");
		put("css", "text/css");
		put("js", "application/javascript");
		put("txt", "text/plain");
		put("xml", "text/xml");
		put("json", "application/json");
		put("png", "image/png");
		put("jpg", "image/jpeg");
		put("jpeg", "image/jpeg");
		put("gif", "image/gif");
		put("svg", "image/svg+xml");
		put("ttf", "font/ttf");
		put("mp3", "audio/mpeg");
		put("ogg", "audio/ogg");
		put("mp4", "video/mp4");
		put("pdf", "application/pdf");
		put("zip", "application/zip");
		put("apk", "application/vnd.android.package-archive");
	}

	@Override
	public String get(Object extension)
	{
		String mime = super.get(extension);
		// The table's keys are lower-case, so a key such as "PNG" misses here and is passed to the
		// platform unchanged. A null key skips the platform and yields null.
		if (mime == null && extension != null)
			mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toString());
		return mime;
	}
}
