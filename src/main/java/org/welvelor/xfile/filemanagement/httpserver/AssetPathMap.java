/*
 * Maps fixed request paths under /res/ to the asset files that StaticFileHandler serves for them.
 */
package org.welvelor.xfile.filemanagement.httpserver;

import java.util.HashMap;

final class AssetPathMap extends HashMap<String, String>
{
	AssetPathMap()
	{
		put("/res/Roboto.ttf"	, "fonts/RobotoRegular.ttf");

		put("/res/x_style.css", "webserver/x_style.css");
	}
}
