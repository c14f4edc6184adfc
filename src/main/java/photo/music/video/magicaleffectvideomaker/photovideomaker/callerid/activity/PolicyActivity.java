/*
 * Shows the policy page in a WebView, from the URL that SplashActivity.AppPolicy returns; with no
 * active, connected network it shows a toast and loads nothing.
 */
package photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.activity;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.R;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.SplashActivity;

public class PolicyActivity extends Activity {
    public WebView webView;
    public String policyUrl;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_privacy);

        policyUrl = SplashActivity.AppPolicy();

        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // The null check comes first, so the later calls run only when a network exists.
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting() &&
                cm.getActiveNetworkInfo().isAvailable() &&
                cm.getActiveNetworkInfo().isConnected();

        if (isConnected) {
            // The WebView is looked up and configured only on the connected path.
            this.webView = (WebView) findViewById(R.id.webview);
            // Setting a WebViewClient keeps link taps inside this WebView instead of handing them
            // to a browser.
            this.webView.setWebViewClient(new WebViewClient());
            // Wide viewport plus overview mode scale the page to fit the screen width, and the
            // zoom settings let the user enlarge it.
            this.webView.getSettings().setUseWideViewPort(true);
            this.webView.getSettings().setLoadWithOverviewMode(true);
            this.webView.getSettings().setSupportZoom(true);
            this.webView.getSettings().setBuiltInZoomControls(true);
            refreshWebView(webView);
        } else {
            Toast.makeText(getApplicationContext(), "Please Check Your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads policyUrl into the webView field; the view argument is not used.
     */
    public void refreshWebView(View view) {
        this.webView.loadUrl(policyUrl);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
