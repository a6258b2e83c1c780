/*
 * Drives EditActivity under Robolectric to check its ad banner. setUp starts the StubServer,
 * grants INTERNET and turns on every screen's ad bit, with ads enabled and not hidden. Each test
 * then calls open, which sets the per-network weights before building the activity and returns the
 * screen's AdLayout. The tests cover three cases: a fetched text ad whose click opens its link, a
 * screen whose bit is cleared showing nothing, and the AdMob placeholder counting taps and hiding
 * once hideAd is set. AppConfig, AdLayout and AdSelector fields are static, so setUp resets them
 * before every test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import lwh.stock.AdLayout;
import lwh.stock.EditActivity;
import lwh.stock.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import stubs.StubServer;

/** The ad banner of a screen (EditActivity's, bit 2). */
@RunWith(RobolectricTestRunner.class)
public class AdTest {
	private ActivityController<EditActivity> screen;

	@Before
	public void setUp() throws Exception {
		StubServer.start();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
		AppConfig.adScreenFlags = 255L;
		AdLayout.enabled = true;
		AdSelector.hideAd = false;
	}

	/**
	 * Slot 0 is the AdMob weight and slot 1 the youmi weight, and slot 2 is forced to 0. With one
	 * of the first two also at 0, the tests expect the other network every time. The weights must
	 * be set before setup(), because building the activity is what creates the banner.
	 */
	private AdLayout open(int admobWeight, int youmiWeight) {
		AppConfig.adWeights[0] = admobWeight;
		AppConfig.adWeights[1] = youmiWeight;
		AppConfig.adWeights[2] = 0;
		screen = Robolectric.buildActivity(EditActivity.class).setup();
		return (AdLayout) screen.get().findViewById(R.id.ad_layout);
	}

	@Test
	public void youmiAdShowsItsTextAndAClickOpensItsLink() throws Exception {
		// The last fetch is over one refresh interval ago, so the new view fetches at once.
		AdManager.onAdFetched(null, null);
		AdManager.currentAd = null;
		ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
		// A model name beyond Latin-1 goes into the request too.
		ReflectionHelpers.setStaticField(Build.class, "MODEL", "\u7ea2\u7c73 Note");
		// open(0, 1) leaves youmi as the only network with weight, so getAdView returns the youmi
		// view.
		AdLayout layout = open(0, 1);
		View youmi = AdLayout.getAdView(layout);
		// The bar's content description stays null until the ad text has arrived from the server,
		// so waitFor polls it.
		final AdBar bar = (AdBar) ((ViewGroup) youmi).getChildAt(0);
		waitFor(() -> bar.getContentDescription() != null);
		String link = null;
		// A row of stubs/data/ads.tsv whose last tab-separated column equals the bar's description
		// names the shown ad, and its fourth column (index 3) is the link. If no row matches, link
		// stays null and the assertion fails.
		for (String line : Files.readAllLines(Paths.get("stubs/data/ads.tsv"))) {
			if (line.endsWith("\t" + bar.getContentDescription())) {
				link = line.split("\t")[3];
			}
		}
		assertTrue(link != null);

		bar.performClick();
		// The activity may start after further looper work, so the test waits for it instead of
		// reading it at once.
		waitFor(() -> shadowOf(screen.get()).peekNextStartedActivity() != null);
		Intent intent = shadowOf(screen.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(link, intent.getDataString());

		// Destroying the screen must detach the youmi view from its parent.
		screen.destroy();
		assertNull(youmi.getParent());
	}

	@Test
	public void screenWhoseBitIsOffShowsNoAd() {
		// 255 & ~2 = 253 clears only the bit of value 2, which the class comment ties to
		// EditActivity, and leaves the other screens on.
		AppConfig.adScreenFlags = 255L & ~2L;
		AdLayout layout = open(1, 1);
		assertEquals(View.GONE, layout.getVisibility());
		assertEquals(0, layout.getChildCount());
	}

	@Test
	public void admobPickShowsThePlaceholderAndTapsAreCountedThenHide() {
		AdLayout layout = open(1, 0);
		ViewGroup admob = (ViewGroup) AdLayout.getAdView(layout);
		assertTrue(admob instanceof com.admob.android.ads.AdView);
		assertEquals(View.VISIBLE, layout.getVisibility());
		assertEquals("Ad", ((TextView) admob.getChildAt(0)).getText().toString());

		// The click counts are static and outlive a test, so the check is relative to the count
		// read here.
		int hits = AppConfig.adClickCounts[0];
		tap(layout);
		// Idling two seconds lets delayed work posted by the tap run before the counts are read.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals(hits + 1, AppConfig.adClickCounts[0]);
		assertEquals(View.VISIBLE, layout.getVisibility());

		// prefs_hide_ad on: a tap hides the banner.
		AdSelector.hideAd = true;
		tap(layout);
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals(View.GONE, layout.getVisibility());
		assertEquals(hits + 2, AppConfig.adClickCounts[0]);
	}

	/**
	 * A down then an up at (5, 5) with equal times makes a tap. The placeholder box is clickable,
	 * so the events reach the AdLayout's handling.
	 */
	private static void tap(View view) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
	}

	/**
	 * The condition is checked before each round, and each round idles the main looper and then
	 * sleeps 20 ms. At most 500 rounds give roughly ten seconds before "timed out".
	 */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; !condition.getAsBoolean(); i++) {
			assertTrue("timed out", i < 500);
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
	}
}
