/*
 * Passes tokens refreshed for the client that BoxLinkThread builds to BoxProvider.saveAuth.
 */
package org.welvelor.xfile.provider;

import com.box.boxjavalibv2.authorization.OAuthRefreshListener;
import com.box.boxjavalibv2.dao.IAuthData;

final class BoxLinkRefreshListener
	implements OAuthRefreshListener
{
	final BoxLinkThread thread;

	BoxLinkRefreshListener(BoxLinkThread encla)
	{
		this.thread = encla;
	}

	@Override
	public final void onRefresh(IAuthData data)
	{
		BoxProvider.saveAuth(data);
	}
}
