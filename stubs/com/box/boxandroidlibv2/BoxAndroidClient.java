package com.box.boxandroidlibv2;

import com.box.boxandroidlibv2.jsonparsing.AndroidBoxResourceHub;
import com.box.boxjavalibv2.BoxClient;
import com.box.boxjavalibv2.BoxConfigBuilder;
import com.box.boxjavalibv2.BoxConnectionManagerBuilder;
import com.box.boxjavalibv2.IBoxConfig;
import com.box.boxjavalibv2.jsonparsing.IBoxJSONParser;
import com.box.boxjavalibv2.jsonparsing.IBoxResourceHub;

import org.welvelor.stubs.box.LocalBoxServer;

/**
 * Stand-in for the Box Android SDK's client: the served library's BoxClient with the Android
 * resource hub. The Box server cannot be reached, so without a config of its own the client talks
 * to LocalBoxServer, the loopback replacement over a folder of this machine (started on first use).
 * The app calls the client from several threads at once (a window's listing, a job), so it takes
 * the library's pooled connection manager.
 */
public class BoxAndroidClient extends BoxClient {
    public BoxAndroidClient(String clientId, String clientSecret, IBoxResourceHub hub, IBoxJSONParser parser, IBoxConfig config) {
        super(clientId, clientSecret, hub, parser, config != null ? config : localConfig(), new BoxConnectionManagerBuilder().build());
    }

    @Override
    protected IBoxResourceHub createResourceHub() {
        return new AndroidBoxResourceHub();
    }

    /**
     * Every server address of the library (API, upload, download, OAuth) points at the local
     * server; the paths stay the library's.
     */
    private static IBoxConfig localConfig() {
        String authority = LocalBoxServer.start();
        BoxConfigBuilder builder = new BoxConfigBuilder();
        builder.apiUrlScheme("http");
        builder.apiUrlAuthority(authority);
        builder.setUploadUrlScheme("http");
        builder.setUploadUrlAuthority(authority);
        builder.setDownloadUrlScheme("http");
        builder.setDownloadUrlAuthority(authority);
        builder.setAuthUrlScheme("http");
        builder.setOAuthUrlAuthority(authority);
        return builder.build();
    }
}
