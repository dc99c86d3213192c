package org.welvelor.xfile.provider;

import android.content.Intent;

import com.box.boxandroidlibv2.BoxAndroidClient;
import com.box.boxandroidlibv2.dao.BoxAndroidFile;
import com.box.boxandroidlibv2.dao.BoxAndroidFolder;
import com.box.boxandroidlibv2.dao.BoxAndroidOAuthData;
import com.box.boxandroidlibv2.jsonparsing.AndroidBoxResourceHub;
import com.box.boxjavalibv2.dao.BoxCollection;
import com.box.boxjavalibv2.dao.BoxTypedObject;
import com.box.boxjavalibv2.dao.BoxUser;
import com.box.boxjavalibv2.dao.IAuthData;
import com.box.boxjavalibv2.jsonparsing.BoxJSONParser;
import com.box.boxjavalibv2.requests.requestobjects.BoxFolderRequestObject;
import com.box.boxjavalibv2.resourcemanagers.IBoxFoldersManager;
import com.box.restclientv2.requestsbase.BoxDefaultRequestObject;

import org.welvelor.xfile.AppSettings;
import org.welvelor.xfile.R;
import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.XFile;
import org.welvelor.xfile.box.BoxItem;
import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.box.ReferenceFile;
import org.welvelor.xfile.imagecache.BooleanFlag;
import org.welvelor.xfile.layouts.XToaster;
import org.welvelor.xfile.windows.MessageWindow;

public final class BoxProvider extends DataProvider
{
	/**
	 * Cached by getCurrentUser and fetched again when null or when authStale is set.
	 */
	private static BoxUser currentUser;
	private static boolean authStale;
	/**
	 * Callback left by the OAuth paths. BoxLinkThread runs and clears it after a link; on cancel,
	 * onActivityResult drops it and runs it only if it is a BoxNotifyRunnable.
	 */
	static Runnable pendingAction;
	/**
	 * Set by saveAuth when a save is requested while authLock is flagged; BoxSaveAuthThread checks
	 * it after writing.
	 */
	static boolean pendingRelogin;
	/**
	 * Shared client: null until a login or link thread sets it, and null again after logout.
	 */
	static BoxAndroidClient client;
	private static BooleanFlag authLock = new BooleanFlag();

	@Override
	public final boolean isCacheable()
	{
		return true;
	}

	@Override
	public final String[] getSchemes()
	{
		return new String[] { "box://" };
	}

	@Override
	public final Data resolveFile(String uri)
	{
		return new BoxItem(uri.substring(5));
	}

	@Override
	public final ReferenceFile[] createRootEntries()
	{
		return new ReferenceFile[] { new ReferenceFile("@x.box", "box://", "cld/box", new BoxAddListener(this)) };
	}

	public static void runAuthenticated(Runnable then)
	{
		BoxAuthRunnable runnable = new BoxAuthRunnable(then);
		// The auth step runs on the UI thread; the callback runs later, from a login or link
		// thread.
		Workspace.postToUiThread(runnable);
	}

	public static void saveAuth(IAuthData data)
	{
		synchronized (authLock) {
			// A save is already running; ask it to save again when done
			if (authLock.isFlagSet()) {
				pendingRelogin = true;
				return;
			}

			// The flag and pendingRelogin change under the lock, so two concurrent calls cannot
			// both start a save thread.
			authLock.setFlag();
			pendingRelogin = false;
		}

		BoxSaveAuthThread sat = new BoxSaveAuthThread(data);
		sat.start();
	}

	static BoxJSONParser newParser() {
		return new BoxJSONParser(new AndroidBoxResourceHub());
	}

	static BoxAndroidOAuthData loadAuthData()
	{
		BoxAndroidOAuthData data = null;
		// Returns null when nothing is saved or the JSON cannot be parsed.
		String json = AppSettings.getDefault().getBucketAccount();

		if ((json != null) && (!json.equals(""))) {
			try
			{
				BoxJSONParser bjp = newParser();
				data = (BoxAndroidOAuthData)bjp.parseIntoBoxObject(AppSettings.getDefault().getBucketAccount(), BoxAndroidOAuthData.class);
			}
			catch (Exception ex) {
			}
		}
		return data;
	}

	public static BoxAndroidClient getClient()
	{
		if (client == null)
		{
			// Log in and block until the login has finished
			BooleanFlag flag = new BooleanFlag();
			// Set before the login starts, so a notify that comes before the wait below shows up
			// as a cleared flag rather than being lost.
			flag.setFlag();
			BoxNotifyRunnable notifier = new BoxNotifyRunnable(flag);
			// With a linked account the login runs on its own thread and needs no UI thread, which
			// may be the one waiting here for a fetch; only the OAuth screen is posted to it.
			if (AppSettings.getDefault().getBucketName() != null) new BoxAuthRunnable(notifier).run();
			else runAuthenticated(notifier);
			try
			{
				synchronized (flag) {
					// The flag is checked and waited on under the same lock the notifier uses. An
					// interrupt ends the wait, and the method returns whatever client is set,
					// possibly null.
					if (flag.isFlagSet()) {
						flag.wait();
					}
				}
			}
			catch (InterruptedException ex) {
			}
		}
		return client;
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles only request code 123. A nonzero result code starts the link thread with the
		// returned intent.
		if (requestCode == 123) {
			if (resultCode != 0)
			{
				BoxLinkThread linker = new BoxLinkThread("BoxLinkFinishThread", data);
				linker.start();
			}
			else {
				XToaster.showToast(0, R.string.box_link_failure, 3000);
				// On cancel the pending callback is cleared. Only a BoxNotifyRunnable is run, to
				// release a caller blocked in getClient, and client stays null.
				Runnable action = pendingAction;
				pendingAction = null;
				if (action instanceof BoxNotifyRunnable) action.run();
			}
		}
	}

	public static void logout(Runnable then)
	{
		try
		{
			// With no client this call throws inside the try and only logs, so the local logout
			// below still happens.
			client.getOAuthManager().revokeOAuth(client.getAuthData().getAccessToken(), "YOUR_BOX_CLIENT_ID", "YOUR_BOX_CLIENT_SECRET");

			XFile.log("BOX -> Tokens revoked successfully.");
		} catch (Exception e) {
			XFile.log("BOX -> Error while revoking tokens.");
		}

		// Clearing the client and both settings sends the next getClient through the OAuth screen,
		// since the account name is now null.
		client = null;

		AppSettings.getInstance(appContext).setBucketAccount(null);
		AppSettings.getInstance(appContext).setBucketName(null);

		Workspace.getOrCreate().dispatchPause();
		then.run();
	}

	/**
	 * The path must contain a '/'. "/a/b/" becomes parent "/a" and name "b", and the folder is
	 * created in the folder found at the parent path. Errors are shown and give false.
	 */
	public static boolean createFolder(String path)
	{
		boolean rst = false;

		if (path.endsWith("/")) {
			path = path.substring(0, path.length() - 1);
		}

		// Example: "/b" gives start 0, parent "" and name "b"; getItemByPath("") returns folder
		// "0", so the folder is made there. A parent that is not found yields null, whose getId
		// throws into the catch.
		int start = path.lastIndexOf('/');
		String folderParent = path.substring(0, start);
		String folderName = path.substring(start + 1);
		try {
			getClient().getFoldersManager().createFolder(BoxFolderRequestObject.createFolderRequestObject(folderName, getItemByPath(folderParent).getId()));

			rst = true;
		} catch (Exception ex) {
			MessageWindow.showError(ex);
		}
		
		return rst;
	}
	
	public static BoxTypedObject getItemByPath(String path) {
		XFile.log("BOX -> Get element by path");
        BoxAndroidClient client = getClient();
        if (client == null) {
            XToaster.showToast(R.string.box, R.string.box_null_api, 6000);
            return null;
        } else {
            // Empty parts from leading, trailing or doubled slashes are skipped, so "/a//b/" walks
            // "a" then "b", and "" or "/" returns the starting folder.
            String[] parts = path.split("/");
            IBoxFoldersManager foldersManager = client.getFoldersManager();
            BoxTypedObject current = null;

            try {
                current = foldersManager.getFolder("0", new BoxDefaultRequestObject());
                if (current != null) {
                	XFile.log("Current isn't null.");
                }

                for (String p : parts) {
                    if (!p.equals("")) {
                        XFile.log("PathPart: " + p);
                        boolean foundEntry = false;
                        BoxCollection collection = foldersManager.getFolderItems(current.getId(), null);
                        for (BoxTypedObject object : collection.getEntries()) {
                            if (object instanceof BoxAndroidFolder) {
                                BoxAndroidFolder folder = (BoxAndroidFolder) object;
                                if (folder.getName().equals(p)) {
                                    current = object;
                                    foundEntry = true;
                                    XFile.log("Found folder, setting as current.");
                                    break;
                                }
                            } else if (object instanceof BoxAndroidFile) {
                                if (((BoxAndroidFile) object).getName().equals(p)) {
                                    current = object;
                                    XFile.log("Found file. Returning.");
                                    return current;
                                }
                            }
                        }

                        // A part with no matching folder or file gives null.
                        if (!foundEntry) {
                            return null;
                        }
                    }
                }

                if (current != null) {
                	return current;
                } else {
                	XFile.log("Current is null.");
                }
            } catch (Exception ex) {
                MessageWindow.showError(ex);
            }

            XFile.log("Returning null");
            return null;
        }
	}

	/**
	 * Makes the next getCurrentUser call fetch the user again.
	 */
	public static void markAuthStale()
	{
		authStale = true;
	}

	public static BoxUser getCurrentUser()
	{
		// A failed fetch keeps the previous cached user, which is null the first time.
		if ((authStale) || (currentUser == null)) {
			try {
				currentUser = getClient().getUsersManager().getCurrentUser(null);
			} catch (Exception ex) {
			}
		}
		return currentUser;
	}
}
