/*
 * Tests the screener. Conditions are added through the add button: a category dialog, a field
 * dialog, then a range dialog whose OK must pass the low-not-above-high check. OK on the condition
 * screen opens ScreenerResultActivity, which pages through the results by StockScreener.pageSize.
 * The second test shows that duplicate and invalid ranges are refused, and that the saved
 * condition is still there after priceFilters is cleared and the activity is rebuilt. Both tests
 * write StockScreener statics, so pageSize is set back to 30 before the first test ends.
 */
package lwh.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.ScreenerCondition;
import unnamed.StockScreener;
import unnamed.Watchlist;

@RunWith(RobolectricTestRunner.class)
public class ScreenerTest {
	private ScreenerConditionActivity activity;

	@Before
	public void setUp() throws Exception {
		TestSupport.startStubs();
		// priceFilters is static, so it is emptied before each activity is built.
		StockScreener.priceFilters.clear();
		activity = Robolectric.buildActivity(ScreenerConditionActivity.class).setup().get();
	}

	private static void pick(int which) {
		// Clicks an entry of whichever dialog opened last.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
	}

	/** The add button: a category, then one of its conditions. */
	private void choose(int type, int field) {
		// type picks the category and field picks the condition within it; a duplicate stops after
		// the toast, with no range dialog.
		activity.findViewById(R.id.screener_condition_add).performClick();
		pick(type);
		pick(field);
	}

	/** Fills the range dialog and presses OK. */
	private static void range(String low, String high) {
		AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) edit.findViewById(R.id.screener_condition_edit_left)).setText(low);
		((EditText) edit.findViewById(R.id.screener_condition_edit_right)).setText(high);
		edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Running the main looper lets the refusal toast and the list update take effect before
		// the asserts.
		ShadowLooper.idleMainLooper();
	}

	/** OK, then the result screen it opens. */
	private ScreenerResultActivity ok() throws Exception {
		activity.findViewById(R.id.screener_condition_ok).performClick();
		// peek waits without removing the intent; get then takes it to build the result screen.
		TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return Robolectric.buildActivity(ScreenerResultActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
	}

	@Test
	public void screensPagesAndAddsToWatchlist() throws Exception {
		activity.findViewById(R.id.screener_condition_exchange_btn).performClick();
		// Exchange entry 1 is labelled New York.
		pick(1);
		assertEquals("New York", ((TextView) activity.findViewById(R.id.screener_condition_exchange_label)).getText().toString());
		choose(0, 0);
		range("10", "60");
		choose(1, 1);
		range("10", "18");
		// NYSE with price 10..60 and P/E 10..18: GE, JPM, KO by price; IBM's price and NASDAQ are out.
		StockScreener.pageSize = 2;
		ScreenerResultActivity results = ok();
		ListView list = (ListView) results.findViewById(R.id.screener_result_list);
		assertEquals(3, StockScreener.totalResults);
		assertEquals(2, list.getAdapter().getCount());
		// Each row reads "name | code", a newline, then "price | P/E".
		assertEquals("General Electric Company | GE\n15.73 | 16.2", list.getAdapter().getItem(0));
		assertEquals("JPMorgan Chase & Co. | JPM\n39.12 | 10.4", list.getAdapter().getItem(1));
		TextView prev = (TextView) results.findViewById(R.id.screener_result_prepage);
		TextView next = (TextView) results.findViewById(R.id.screener_result_nextpage);
		// The first page has no previous page.
		assertFalse(prev.isEnabled());
		next.performClick();
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("The Coca-Cola Company | KO\n54.36 | 17.9", list.getAdapter().getItem(0));
		assertTrue(prev.isEnabled());
		// The second page is the last, so next is disabled.
		assertFalse(next.isEnabled());
		prev.performClick();
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 2);

		// JPM is removed first so that adding it from the results can be seen.
		if (Watchlist.findByCode("NYSE:JPM") != null) {
			Watchlist.remove(Watchlist.findByCode("NYSE:JPM"));
		}
		// Row 1 on page one is JPM; menu entry 0 adds it to the watchlist.
		shadowOf(list).performItemClick(1);
		pick(0);
		assertNotNull(Watchlist.findByCode("NYSE:JPM"));
		// pageSize is static and shared, so the test sets it back.
		StockScreener.pageSize = 30;
	}

	@Test
	public void refusesBadOrDuplicateConditionsAndKeepsThem() throws Exception {
		ListView list = (ListView) activity.findViewById(R.id.screener_condition_list);
		TextView ok = (TextView) activity.findViewById(R.id.screener_condition_ok);
		// With no conditions, OK stays disabled.
		assertFalse(ok.isEnabled());
		choose(0, 0);
		// A low of 5 above a high of 1 is refused with a toast, and no condition is added.
		range("5", "1");
		assertEquals(activity.getString(R.string.input_invalid_value), ShadowToast.getTextOfLatestToast());
		assertEquals(0, list.getAdapter().getCount());
		assertFalse(ok.isEnabled());
		choose(0, 0);
		range("1", "5");
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(ok.isEnabled());
		choose(0, 0);
		// The same category and field again is refused as existing, so the list still holds one
		// condition.
		assertEquals(activity.getString(R.string.screener_condition_exist), ShadowToast.getTextOfLatestToast());
		assertEquals(1, list.getAdapter().getCount());
		// A click on the condition edits its range.
		shadowOf(list).performItemClick(0);
		range("2", "4");
		// An edit with low above high is refused and leaves the range as it was.
		shadowOf(list).performItemClick(0);
		range("130", "10");
		assertEquals(activity.getString(R.string.input_invalid_value), ShadowToast.getTextOfLatestToast());
		// OK is pressed so the conditions are kept for the rebuilt screen below.
		ok();

		StockScreener.priceFilters.clear();
		activity = Robolectric.buildActivity(ScreenerConditionActivity.class).setup().get();
		list = (ListView) activity.findViewById(R.id.screener_condition_list);
		assertEquals(1, list.getAdapter().getCount());
		ScreenerCondition kept = (ScreenerCondition) list.getAdapter().getItem(0);
		assertEquals("QuoteLast", kept.field);
		assertEquals(2f, kept.min, 0f);
		// The range is still 2..4, so the refused 130..10 edit changed nothing.
		assertEquals(4f, kept.max, 0f);
		list.getAdapter().getView(0, null, list).findViewById(R.id.screener_condition_item_remove).performClick();
		assertEquals(0, list.getAdapter().getCount());
		// Removing the last condition disables OK again.
		assertFalse(activity.findViewById(R.id.screener_condition_ok).isEnabled());
	}
}
