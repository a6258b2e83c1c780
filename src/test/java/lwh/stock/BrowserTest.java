package lwh.stock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
	@Test
	public void showsRequestedPageAndGoesBack() {
		String first = "http://www.lwhstock.test/help.html";
		String link = "http://www.lwhstock.test/faq.html";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class)
				.putExtra("request_url", first);
		BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
		WebView web = (WebView) browser.findViewById(R.id.web_view);
		assertEquals(first, shadowOf(web).getLastLoadedUrl());
		// The page engine records each page it loads; Robolectric's WebView leaves that to the test.
		shadowOf(web).pushEntryToHistory(first);
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
		assertEquals(link, shadowOf(web).getLastLoadedUrl());
		shadowOf(web).pushEntryToHistory(link);

		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		assertTrue(browser.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals(first, web.getUrl());
		browser.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(1, shadowOf(web).getGoBackInvocations());
	}
}
