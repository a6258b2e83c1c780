/*
 * Checks that a news row opens its story in BrowserActivity and that a link inside the page loads
 * in the same WebView. It also checks that Back first steps back through the page history and only
 * then closes the screen.
 */
package lwh.stock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.StockItem;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
	/**
	 * Sends a key down and then a key up for Back, as a real press would.
	 */
	private static void back(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void newsRowOpensItsStoryAndGoesBack() throws Exception {
		ListView news = NewsTest.open(new StockItem("NASDAQ", "GOOG", "Google Inc."));
		shadowOf(news).performItemClick(1);
		Intent intent = shadowOf((Activity) news.getContext()).getNextStartedActivity();
		String first = "http://news.example.com/goog2";
		String link = "http://www.lwhstock.test/faq.html";
		BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
		WebView web = (WebView) browser.findViewById(R.id.web_view);
		assertEquals(first, shadowOf(web).getLastLoadedUrl());
		// The page engine records each page it loads; Robolectric's WebView leaves that to the test.
		shadowOf(web).pushEntryToHistory(first);
		// True means the WebViewClient took the link and loaded it in this view itself.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
		assertEquals(link, shadowOf(web).getLastLoadedUrl());
		shadowOf(web).pushEntryToHistory(link);

		back(browser);
		assertEquals(first, web.getUrl());
		assertFalse(browser.isFinishing());
		// With no page left to go back to, Back leaves for the news list.
		back(browser);
		// Only the first Back went back a page; the second found no earlier page and finished the
		// activity.
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertTrue(browser.isFinishing());
	}
}
