/*
 * Tests the quotes launcher with the price service built beside it. setUp empties the static
 * Watchlist and AlertStore and sets a one-day poll, so each service polls once. start() waits
 * until the four default stocks are quoted. The tests then check the list rows and the market
 * hours, reach each entry of a row's item menu, set and clear a holding through the cost dialog,
 * fire exactly one price-alert notification, and fill a home-screen widget with the first three
 * stocks.
 */
package lwh.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

import unnamed.AlertStore;
import unnamed.PriceAlert;
import unnamed.StockItem;
import unnamed.Watchlist;

@RunWith(RobolectricTestRunner.class)
public class QuotesTest {
	/**
	 * The application context, used for preferences, the notification manager and the widget
	 * manager.
	 */
	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Kept so tearDown can destroy whichever service the test created.
	 */
	private ServiceController<PriceService> service;

	@Before
	public void setUp() throws Exception {
		TestSupport.startStubs();
		// Watchlist is static and outlives each test, so items are removed one at a time from
		// index 0 until none are left.
		while (Watchlist.size() > 0) {
			Watchlist.remove(Watchlist.getItem(0));
		}
		// Stored alerts are cleared too, so only alerts this test adds can fire.
		AlertStore.getAlerts().clear();
		// one poll per service: the next would come after a day
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("prefs_price_frequency", "86400").commit();
	}

	@After
	public void tearDown() {
		if (service != null) {
			service.destroy();
		}
	}

	/** The launcher with the price service it binds, once the default codes are quoted. */
	private QuotesActivity start() throws Exception {
		QuotesActivity a = Robolectric.buildActivity(QuotesActivity.class).setup().get();
		// The service is created here by hand rather than bound by the activity.
		service = Robolectric.buildService(PriceService.class).create();
		// Four is the size of the default watchlist; the wait ends once its fourth item is quoted.
		TestSupport.waitFor(() -> Watchlist.size() == 4 && Watchlist.getItem(3).isFetched());
		return a;
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void startShowsDefaultWatchlistWithPricesAndMarketHours() throws Exception {
		QuotesActivity a = start();
		ListView list = (ListView) a.findViewById(R.id.quotes_list);
		assertEquals(4, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("GOOG", text(row, R.id.quotes_item_code));
		assertEquals("Google Inc.", text(row, R.id.quotes_item_name));
		// The displayed price need only be within 10 of 487.5.
		assertEquals(487.5, Double.parseDouble(text(row, R.id.quotes_item_price)), 10);
		// For example "+1.25 (0.26%)": a sign, two decimals, then a percentage with two decimals
		// in parentheses.
		assertTrue(text(row, R.id.quotes_item_change).matches("[+-]\\d+\\.\\d\\d \\(-?\\d+\\.\\d\\d%\\)"));
		// The shares line stays hidden while no holding is set.
		assertEquals(View.GONE, row.findViewById(R.id.quotes_item_shares).getVisibility());
		StockItem sha = Watchlist.findByCode("SHA:600000");
		// Time-zone data arrives separately from prices, so the test waits for it.
		TestSupport.waitFor(() -> sha.isTimezoneFetched());
		// 900 minutes after midnight is 15:00.
		assertEquals(900, sha.getMarketCloseMinute());
		assertEquals(480, sha.getTimezoneOffset());
	}

	private static AlertDialog pick(QuotesActivity a, int entry) {
		((ListView) a.findViewById(R.id.quotes_list)).performItemClick(null, 0, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(entry);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void itemMenuReachesEachAction() throws Exception {
		QuotesActivity a = start();
		Class<?>[] screens = {HistoryActivity.class, NewsActivity.class, CommentListActivity.class};
		for (int i = 0; i < screens.length; i++) {
			pick(a, i);
			String name = screens[i].getName();
			// getNextStartedActivity removes each intent it returns, so the wait polls until an
			// intent for the expected class appears.
			TestSupport.waitFor(() -> {
				Intent it = shadowOf(a).getNextStartedActivity();
				return it != null && it.getComponent().getClassName().equals(name);
			});
		}
		// Entry 3 opens the alert dialog with the name filled in as exchange:code.
		assertEquals("NASDAQ:GOOG", ((TextView) pick(a, 3).findViewById(R.id.alert_edit_name)).getText().toString());
		// Entry 4 opens the cost dialog.
		assertTrue(pick(a, 4).findViewById(R.id.cost_edit_price) != null);
	}

	private static void cost(QuotesActivity a, StockItem s, String price, String num) {
		a.showCostEditDialog(s);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) d.findViewById(R.id.cost_edit_price)).setText(price);
		((EditText) d.findViewById(R.id.cost_edit_num)).setText(num);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Running the main looper lets the work posted by the OK button finish, such as the toast
		// and the list refresh.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void costDialogSetsClearsAndRefusesHolding() throws Exception {
		QuotesActivity a = start();
		ListView list = (ListView) a.findViewById(R.id.quotes_list);
		StockItem goog = Watchlist.getItem(0);
		cost(a, goog, "400", "10");
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(View.VISIBLE, row.findViewById(R.id.quotes_item_shares).getVisibility());
		// The price is shown as a float, so "400" becomes "400.0".
		assertEquals("400.0 * 10", text(row, R.id.quotes_item_shares_cost));
		// A price that does not parse is refused with a toast, and the count of 10 set before
		// stays.
		cost(a, goog, "4x0", "20");
		assertEquals(10, goog.getCostNum());
		assertEquals(a.getString(R.string.input_invalid_value), ShadowToast.getTextOfLatestToast());
		// An empty price clears the holding: the count drops to 0 and the shares line is hidden
		// again.
		cost(a, goog, "", "20");
		assertEquals(0, goog.getCostNum());
		row = list.getAdapter().getView(0, null, list);
		assertEquals(View.GONE, row.findViewById(R.id.quotes_item_shares).getVisibility());
	}

	/**
	 * Adds an alert that fires when the stock's price goes above the given value.
	 */
	private static PriceAlert alert(String code, float above) {
		PriceAlert pa = new PriceAlert();
		pa.setCode(code);
		pa.setThreshold(above);
		pa.setDescription(code + " > " + above);
		AlertStore.getAlerts().add(pa);
		return pa;
	}

	@Test
	public void triggeredAlertRaisesOneNotification() throws Exception {
		// GOOG trades near 487.5, so a threshold of 1 fires, while AAPL never reaches 1e6.
		PriceAlert hit = alert("NASDAQ:GOOG", 1);
		PriceAlert miss = alert("NASDAQ:AAPL", 1e6f);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		start();
		TestSupport.waitFor(() -> shadowOf(nm).size() == 1);
		// A second fetch must add no notification, since the alert that fired is disabled.
		PriceService.fetchQuotesFor(service.get(), true);
		assertEquals(1, shadowOf(nm).size());
		assertEquals("NASDAQ:GOOG", shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentTitle());
		assertTrue(!hit.isEnabled() && miss.isEnabled());
	}

	@Test
	public void widgetShowsThreeStocksAfterUpdate() throws Exception {
		ShadowAppWidgetManager wm = shadowOf(AppWidgetManager.getInstance(app));
		int id = wm.createWidget(Widget.class, R.layout.widget);
		// Before any quote arrives, the widget shows the no-stock text.
		assertEquals(app.getString(R.string.no_stock), text(wm.getViewFor(id), R.id.widget_change1));
		start();
		// The wait lasts until the third slot has a code.
		TestSupport.waitFor(() -> text(wm.getViewFor(id), R.id.widget_code3).length() > 0);
		View v = wm.getViewFor(id);
		assertEquals("GOOG AAPL IBM", text(v, R.id.widget_code1) + " " + text(v, R.id.widget_code2) + " "
				+ text(v, R.id.widget_code3));
		assertTrue(text(v, R.id.widget_price3).matches("\\d+\\.\\d\\d"));
	}
}
