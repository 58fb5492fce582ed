/*
 * Shows a WebView that fills the screen and loads the address passed in the applink extra.
 * AllAppAdListener starts it once the websites screen's ad closes.
 */
package elsadex.social.messenger.video.chat;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the site whose link comes in the "applink" extra.
 */
public class Activitywebview extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // Pages the site links to open here too, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        // The extra is read only here in onCreate, so the page loaded first is fixed by the
        // starting intent.
        webView.loadUrl(getIntent().getStringExtra("applink"));
    }
}
