/*
 * Maps fixed request paths under /res/ to drawable resource ids, which StaticFileHandler streams
 * as raw resources whose MIME type comes from the path's extension.
 */
package org.welvelor.xfile.filemanagement.httpserver;

import java.util.HashMap;

import org.welvelor.xfile.R;

final class IconResourceMap extends HashMap<String, Integer>
{
	IconResourceMap()
	{
		put("/res/error.png"		, R.drawable.ic_error_red_36dp);
		put("/res/icon.png"			, R.drawable.icon_webserver);
		put("/res/warning.png"	, R.drawable.ic_warning_amber_36dp);
	}
}
