/*
 * Robolectric tests of the history chart. Each load goes through HistoryActivity.loadHistory on a
 * quotes screen, waits on the TaskQueue, then reads the intent that was started and the shared
 * StockDataSet singleton. The chart test opens HistoryActivity and draws its HistoryView into a
 * bitmap after each menu toggle, touch, key and zoom step. Comparing the bitmaps proves that each
 * step changes the picture, or restores an earlier one. Zoom replaces the zoom-buttons shadow so
 * the view can be built and its zoom-in button clicked. The chosen interval and chart style are
 * checked in preferences after the activity is destroyed.
 */
package lwh.stock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ZoomButtonsController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowZoomButtonsController;

import unnamed.StockDataSet;
import unnamed.StockItem;
import unnamed.TaskQueue;

/**
 * The fixed 480x800 dp screen gives the view a non-zero size, which draw() needs because
 * Bitmap.createBitmap rejects a zero width or height.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp", shadows = HistoryTest.Zoom.class)
public class HistoryTest {
	/** Robolectric's shadow leaves the zoom buttons unbuilt; this one also skips what needs them. */
	@Implements(ZoomButtonsController.class)
	public static class Zoom extends ShadowZoomButtonsController {
		/**
		 * The most recently constructed controller, kept so the test can read its visibility and
		 * press zoom in.
		 */
		static Zoom last;
		boolean visible;

		@Implementation
		protected void __constructor__(View view) {
			// Records the instance in place of building the real buttons.
			last = this;
		}

		@Implementation
		protected void setVisible(boolean visible) {
			// Remembers the last requested visibility, so the tap test can check that the buttons
			// were shown.
			this.visible = visible;
		}

		@Implementation
		protected void setZoomInEnabled(boolean enabled) {
		}

		@Implementation
		protected void setZoomOutEnabled(boolean enabled) {
		}
	}

	/**
	 * The quotes screen that started the last load; the history activity is later built with an
	 * intent from it, and the preferences are read through it.
	 */
	private QuotesActivity host;

	private Intent load(StockItem item) throws Exception {
		TestSupport.startStubs();
		host = Robolectric.buildActivity(QuotesActivity.class).setup().get();
		// Interval type 3 is stored before loading; the chart then opens titled "1 day".
		PreferenceManager.getDefaultSharedPreferences(host).edit().putInt("intervalTypeHistory", 3).commit();
		HistoryActivity.loadHistory(host, item);
		final boolean[] done = new boolean[1];
		// A marker task is queued behind the history load; once it has run, the load's queued work
		// has gone first.
		TaskQueue.getInstance().enqueue(() -> done[0] = true);
		TestSupport.waitFor(() -> done[0]);
		// The result is null when the load started no activity, as for an unknown stock.
		return shadowOf(host).getNextStartedActivity();
	}

	private static Bitmap draw(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	@Test
	public void chartOpensAndRedraws() throws Exception {
		// AAPL loads first and GOOG last, so the shared data set holds GOOG's bars for the rest of
		// the test.
		for (String[] s : new String[][] { { "NASDAQ", "AAPL", "Apple Inc." }, { "NASDAQ", "GOOG", "Google Inc." } }) {
			Intent intent = load(new StockItem(s[0], s[1], s[2]));
			assertEquals(HistoryActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals(s[2], StockDataSet.getInstance().getStock().getName());
		}
		// GOOG's newest daily bar is its row in securities.csv.
		StockDataSet data = StockDataSet.getInstance();
		int last = data.getSize() - 1;
		// More than 60 bars, so there are enough to drag and zoom across.
		assertTrue(last > 60);
		assertEquals(487.50f, data.getClose(last), 0.001);
		assertEquals(489.90f, data.getHigh(last), 0.001);
		assertEquals(484.10f, data.getOpen(last), 0.001);
		assertEquals(2840000f, data.getVolume(last), 0.5);
		// The daily close one bar before the last, saved to prove later that the five-minute
		// reload replaced the data.
		float dailyClose = data.getClose(last - 1);

		// The intent carries no extras; the activity draws what StockDataSet already holds.
		ActivityController<HistoryActivity> c = Robolectric.buildActivity(HistoryActivity.class,
				new Intent(host, HistoryActivity.class)).setup();
		HistoryActivity activity = c.get();
		assertEquals("Google Inc.:1 day", activity.getTitle().toString());
		HistoryView view = (HistoryView) activity.findViewById(R.id.history_view);
		Bitmap candles = draw(view);

		// Toggling the chart style must change the drawing; this toggle is also what leaves
		// kChartHistory false at the end.
		assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_history_kchart));
		Bitmap line = draw(view);
		assertFalse(line.sameAs(candles));
		assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_history_volume));
		Bitmap noVolume = draw(view);
		assertFalse(noVolume.sameAs(line));

		// Cursor: a drag and the left key move it; a tap shows the zoom buttons, which zoom in.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 100, 0));
		// A drag from x=300 to x=200 moves the cursor.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 200, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 200, 100, 0));
		Bitmap dragged = draw(view);
		assertFalse(dragged.sameAs(noVolume));
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
		Bitmap left = draw(view);
		assertFalse(left.sameAs(dragged));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_DOWN, 200, 100, 0));
		// Down at 200 and up at 202 is a 2-pixel move, handled as a tap that shows the zoom
		// buttons.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, 202, 100, 0));
		assertTrue(Zoom.last.visible);
		Zoom.last.simulateZoomInButtonClick();
		Bitmap zoomed = draw(view);
		assertFalse(zoomed.sameAs(left));
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
		// DPAD_DOWN brings the drawing back exactly to its state before the zoom.
		assertTrue(draw(view).sameAs(left));

		// Interval: the dialog's first entry reloads five-minute bars.
		assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_history_interval));
		// Entry 0 is the five-minute interval.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// The reload runs asynchronously, so the test waits for the title to change.
		TestSupport.waitFor(() -> activity.getTitle().toString().equals("Google Inc.:5 minutes"));
		assertNotEquals(dailyClose, data.getClose(data.getSize() - 2), 0.001);
		Bitmap reloaded = draw(view);
		assertFalse(reloaded.sameAs(zoomed));
		// The reload has already reset the view as loadData does.
		view.loadData();
		assertTrue(draw(view).sameAs(reloaded));

		c.pause().stop().destroy();
		// The defaults passed to getInt and getBoolean differ from the expected values, so these
		// asserts pass only if the destroyed activity stored interval 0 and kChartHistory false.
		assertEquals(0, PreferenceManager.getDefaultSharedPreferences(host).getInt("intervalTypeHistory", 3));
		assertFalse(PreferenceManager.getDefaultSharedPreferences(host).getBoolean("kChartHistory", true));
	}

	@Test
	public void unknownStockOpensNothing() throws Exception {
		// Opening history for an unknown code starts no activity.
		assertNull(load(new StockItem("NYSE", "NONE", "None")));
	}
}
