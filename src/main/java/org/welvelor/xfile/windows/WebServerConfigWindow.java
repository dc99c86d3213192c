/*
 * Shows the state of HttpService: buildStatusText gives an off message, or an on message with the
 * Wi-Fi and local IPv4 addresses and the request count. Setup runs through WebServerConfigInit on
 * the UI thread, and onClose sets stopped on the StatusRefreshThread held in serverState.
 */
package org.welvelor.xfile.windows;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import org.welvelor.xfile.R;
import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.filemanagement.httpserver.HttpService;
import org.welvelor.xfile.layouts.TextCallback;

public class WebServerConfigWindow extends Window {
	TextView statusView;
	StatusRefreshThread serverState;
	TextCallback infoLayout;
	
	String buildStatusText() {
		StringBuffer buffer = new StringBuffer();
		if (HttpService.isRunning()) {
			buffer.append(resources.getString(R.string.http_server_on));
			buffer.append('\n');
			String ip = HttpService.getWifiIp();
			// The values "wifi-disabled" and "no-ip", like a null local address below, are shown
			// as inaccessible.
			String shownIp = ip.equals("wifi-disabled") || ip.equals("no-ip")
					? resources.getString(R.string.inaccessible) : ip;
			String host = HttpService.getLocalIpv4();
			String shownHost = host == null ? resources.getString(R.string.inaccessible) : host;
			buffer.append(resources.getString(R.string.http_server_address, shownIp, shownHost));
			buffer.append('\n');
			// The count is boxed because getString takes its format arguments as objects.
			buffer.append(resources.getString(R.string.http_server_requests,
					Integer.valueOf(HttpService.getRequestCount())));
		} else {
			buffer.append(resources.getString(R.string.http_server_off));
		}
		return buffer.toString();
	}
	
	@Override
	public final Bundle saveState() {
		Bundle bundle = super.saveState();
		return bundle;
	}
	
	@Override
	public final void onClose() {
		serverState.stopped = true;
	}
	
	public WebServerConfigWindow(Context context) {
		super(context, WindowOptions.NO_OPTIONS);
		Workspace.runOnUiThread(new WebServerConfigInit(this), true);
	}
	
	public WebServerConfigWindow(Context context, Bundle info) {
		this(context);
		readState(info);
	}
}
