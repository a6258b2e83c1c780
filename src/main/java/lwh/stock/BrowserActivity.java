/*
 * Full-screen WebView that opens the URL from the "request_url" extra, routing loads through
 * BrowserViewClient with JavaScript off and zoom on. Back steps through the page history before
 * leaving, and onPause stops any load in progress.
 */
package lwh.stock;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import unnamed.BrowserViewClient;

public final class BrowserActivity extends AbstractActivity
{
	
	WebView webView = null;

	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// requestFeature must run before setContentView, or the framework throws.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.browser);
		
		webView = (WebView) findViewById(R.id.web_view);
     
  	Intent i = getIntent();
    if (i != null)
    {
    	String url = i.getStringExtra("request_url");
        
    	BrowserViewClient client = null;
      webView.setWebViewClient((client = new BrowserViewClient(this)));
      webView.getSettings().setJavaScriptEnabled(false);
      webView.getSettings().setBuiltInZoomControls(true);
      webView.getSettings().setSupportZoom(true);
      webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
      // The first page goes through the client's shouldOverrideUrlLoading instead of loadUrl, so
      // it gets the same handling as later links.
      client.shouldOverrideUrlLoading(webView, url);
    }
	}

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// With no history left, Back falls through and closes the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack())
		{
		  webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void onPause()
	{
		webView.stopLoading();
		super.onPause();
	}
}
