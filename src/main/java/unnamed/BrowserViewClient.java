/*
 * Keeps link navigation inside the given WebView and wraps each load with the activity's loading
 * indicator.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import lwh.stock.BrowserActivity;

public class BrowserViewClient extends WebViewClient {
   final BrowserActivity activity;

   public BrowserViewClient(BrowserActivity activity) {
      this.activity = activity;
   }

   @Override
   public boolean shouldOverrideUrlLoading(WebView v, String url) {
      activity.showLoading();
      v.loadUrl(url);
      activity.dismissLoading();
      // Returning true tells the WebView the URL was handled here, so no other app is asked to
      // open it.
      return true;
   }
}
