/*
 * Passes tokens refreshed for the client that BoxLoginThread builds, including its forced refresh,
 * to BoxProvider.saveAuth.
 */
package org.welvelor.xfile.provider;

import com.box.boxjavalibv2.authorization.OAuthRefreshListener;
import com.box.boxjavalibv2.dao.IAuthData;

final class BoxRefreshListener
	implements OAuthRefreshListener
{
	final BoxLoginThread thread;

	BoxRefreshListener(BoxLoginThread thread)
	{
		this.thread = thread;
	}

	@Override
	public final void onRefresh(IAuthData data)
	{
		BoxProvider.saveAuth(data);
	}
}
