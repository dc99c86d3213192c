/*
 * Builds the web-server settings window: title, icon, a PrefList as content, then a status header,
 * a port field, a root-folder chooser and a start/stop button. Each row's callback is a small
 * listener holding this object, through which it reaches the window and AppSettings. A
 * StatusRefreshThread is started at the end to keep the status current.
 */
package org.welvelor.xfile.windows;

import org.welvelor.xfile.R;
import org.welvelor.xfile.AppSettings;
import org.welvelor.xfile.filemanagement.httpserver.HttpService;
import org.welvelor.xfile.layouts.PrefList;
import org.welvelor.xfile.windows.files.FileChooserType;

final class WebServerConfigInit implements Runnable
{
	final WebServerConfigWindow	window;

	WebServerConfigInit(WebServerConfigWindow window)
	{
		this.window = window;
	}

	@Override
	public final void run()
	{
		this.window.setWindowTitle(this.window.resources.getString(R.string.webserverconfig));
		this.window.setWindowIcon(R.drawable.settings);

		PrefList list = new PrefList(window.getContext());
		list.setWindow(this.window);
		this.window.setWindowContent(list);

		this.window.setBackgroundResource(R.color.insideLight);
		list.addSeparator(this.window.resources.getString(R.string.status));
		// infoLayout is kept so StatusRefreshTask can replace the status text later.
		this.window.infoLayout = list.addHeader(window.buildStatusText());
		list.addSeparator(this.window.resources.getString(R.string.settings));

		list.addIntField(this.window.resources.getString(R.string.http_port), this.window.resources.getString(R.string.http_port_desc), AppSettings.getInstance(window.getContext())
				.getHttpPort(), new HttpPortListener(this));
		list.addChooserField(this.window.resources.getString(R.string.http_root), AppSettings.getInstance(this.window.getContext()).getHttpRoot(), new FolderFilter(this),
				FileChooserType.DIRECTORY, new HttpRootListener(this));
		list.addButton(this.window.resources.getString(HttpService.isRunning() ? R.string.http_off : R.string.http_on), new HttpToggleListener(this));
		// Created last, after infoLayout is set, because its constructor starts the thread at
		// once.
		this.window.serverState = new StatusRefreshThread(this.window);
	}
}
