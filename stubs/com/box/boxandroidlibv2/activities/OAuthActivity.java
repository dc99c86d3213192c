package com.box.boxandroidlibv2.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.box.boxandroidlibv2.BoxAndroidClient;
import com.box.boxandroidlibv2.dao.BoxAndroidOAuthData;

import java.util.UUID;

/**
 * Stand-in for the Box Android SDK's OAuth screen. Sign-in is not rebuilt: the account is the
 * folder of LocalBoxServer, so the screen shows nothing and approves at once. It exchanges an
 * authorization code for tokens with the server through the library, then finishes with RESULT_OK
 * and the tokens in the extra "boxAndroidClient_oauth", or with RESULT_CANCELED if that fails.
 */
public class OAuthActivity extends Activity {
    public static final String EXTRA_BOX_CLIENT_OAUTH = "boxAndroidClient_oauth";
    private static final String EXTRA_CLIENT_ID = "client_id";
    private static final String EXTRA_CLIENT_SECRET = "client_secret";

    public static Intent createOAuthActivityIntent(Context context, String clientId, String clientSecret) {
        Intent intent = new Intent(context, OAuthActivity.class);
        intent.putExtra(EXTRA_CLIENT_ID, clientId);
        intent.putExtra(EXTRA_CLIENT_SECRET, clientSecret);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String clientId = getIntent().getStringExtra(EXTRA_CLIENT_ID);
        final String clientSecret = getIntent().getStringExtra(EXTRA_CLIENT_SECRET);
        // The token request is network work, so it runs off the UI thread.
        new Thread("BoxOAuthThread") {
            @Override
            public void run() {
                Intent result = null;
                try {
                    BoxAndroidClient client = new BoxAndroidClient(clientId, clientSecret, null, null, null);
                    BoxAndroidOAuthData data = (BoxAndroidOAuthData) client.getOAuthManager().createOAuth(UUID.randomUUID().toString(), clientId, clientSecret, null);
                    result = new Intent().putExtra(EXTRA_BOX_CLIENT_OAUTH, data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finishWith(result);
            }
        }.start();
    }

    private void finishWith(final Intent result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (result != null) {
                    setResult(RESULT_OK, result);
                } else {
                    setResult(RESULT_CANCELED);
                }
                finish();
            }
        });
    }
}
