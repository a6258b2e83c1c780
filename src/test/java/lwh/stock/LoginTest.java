/*
 * Tests a first start of the quotes screen and a later start. Reflection and direct writes reset
 * AppConfig and AdSelector statics, so the start's login refresh is not throttled. The test waits
 * for the reply to be applied, seen as lastSync becoming -1, then checks the ad keywords, the
 * screen flags and a locale marking expiry. A second quotes screen then shows a notice, and its
 * positive button must finish that activity.
 */
package lwh.stock;

import static org.junit.Assert.*;

import android.app.AlertDialog;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.AdSelector;
import unnamed.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	@Test
	public void loginReplyAppliedAndExpiryClosesQuotesNextTime() throws Exception {
		TestSupport.startStubs();
		// A first start: the refresh is not throttled and nothing has been applied yet.
		Field next = AppConfig.class.getDeclaredField("nextRefreshTime");
		// nextRefreshTime is private, so reflection is used; setting it to 0 lets the refresh run
		// at once.
		next.setAccessible(true);
		next.setLong(null, 0L);
		AppConfig.apiUrl = "";
		AppConfig.lastSync = 0L;
		AppConfig.locale = "";
		AppConfig.adScreenFlags = 0L;
		AdSelector.keywords = "";
		QuotesActivity first = Robolectric.buildActivity(QuotesActivity.class).setup().get();
		assertFalse(first.isFinishing());
		// The reply is applied in the background; lastSync reaching -1 is the signal that it has
		// been handled.
		TestSupport.waitFor(() -> AppConfig.lastSync == -1L);
		assertTrue(AdSelector.keywords.startsWith("stock,finance,market,"));
		assertEquals(255L, AppConfig.adScreenFlags);
		assertTrue(AppConfig.locale.contains("expired"));

		QuotesActivity again = Robolectric.buildActivity(QuotesActivity.class).setup().get();
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(notice.isShowing());
		// Accepting the notice is what finishes the second screen, asynchronously.
		notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestSupport.waitFor(again::isFinishing);
	}
}
