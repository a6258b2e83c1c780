/*
 * Robolectric tests of the price-alert list screen, driven through its edit dialog. Alerts come
 * from AlertStore, and setUp clears them so each test starts with none. open() rebuilds the list
 * activity so the saved alerts can be read from its rows. confirm sets the dialog's spinners and
 * value, presses OK, and returns what the field showed before the change, so a test can check how
 * the dialog prefilled it.
 */
package lwh.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.AlertStore;
import unnamed.PriceAlert;
import unnamed.StockItem;

@RunWith(RobolectricTestRunner.class)
public class AlertTest {
	/**
	 * Taken from AlertStore, then cleared in setUp; the tests read its size and entries to check
	 * what was stored.
	 */
	private final List alerts = AlertStore.getAlerts();
	private AlertListActivity activity;
	private ListView list;
	private StockItem goog;

	@Before
	public void setUp() {
		alerts.clear();
		goog = new StockItem("NASDAQ", "GOOG", "Google Inc.");
		// The "l" value is what the first test expects the dialog to prefill: 487.5.
		goog.getData().putString("l", "487.5");
	}

	private void open() {
		activity = Robolectric.buildActivity(AlertListActivity.class).setup().get();
		list = (ListView) activity.findViewById(R.id.alert_list);
	}

	/** Sets the open dialog's spinners (a null value keeps the field as the dialog filled it), then OK. */
	private String confirm(int type, int condition, String value) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((Spinner) dialog.findViewById(R.id.alert_edit_type)).setSelection(type);
		((Spinner) dialog.findViewById(R.id.alert_edit_condition)).setSelection(condition);
		// Idling runs posted spinner selection callbacks, so the value field reflects the chosen
		// type before it is read.
		ShadowLooper.idleMainLooper();
		EditText field = (EditText) dialog.findViewById(R.id.alert_edit_value);
		String shown = field.getText().toString();
		if (value != null) {
			field.setText(value);
		}
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		return shown;
	}

	private View row(int position, int id) {
		return list.getAdapter().getView(position, null, list).findViewById(id);
	}

	private String text(int position, int id) {
		return ((TextView) row(position, id)).getText().toString();
	}

	@Test
	public void addEditDisableDeleteClear() {
		// From the quotes screen's item menu: the field starts at the last price.
		open();
		AlertListActivity.showEditDialog(activity, goog, null, null);
		assertEquals("487.5", confirm(0, 0, null));
		open();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("NASDAQ:GOOG", text(0, R.id.alert_item_code));
		// Type 0 with condition 0 is described as last price above.
		assertEquals("last price above 487.5", text(0, R.id.alert_item_desc));

		// A click on the row edits it; another type empties the field.
		list.performItemClick(null, 0, 0);
		// Type 2 with condition 1 and "-3" is stored as a number, which is why the description
		// reads -3.0.
		assertEquals("", confirm(2, 1, "-3"));
		assertEquals("change percent below -3.0", text(0, R.id.alert_item_desc));
		assertEquals(1, alerts.size());

		AlertListActivity.showEditDialog(activity, new StockItem("NYSE", "IBM", "IBM"), null, null);
		confirm(3, 0, "1000000");
		assertEquals("volume above 1000000.0", text(1, R.id.alert_item_desc));
		// The enable toggle on GOOG's row turns that alert off, and delete on row 1 removes IBM,
		// leaving one alert.
		row(0, R.id.alert_item_enable).performClick();
		row(1, R.id.alert_item_delete).performClick();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("NASDAQ:GOOG", text(0, R.id.alert_item_code));
		assertFalse(((PriceAlert) alerts.get(0)).isEnabled());

		shadowOf(activity).clickMenuItem(R.id.menu_alert_clear);
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void unparsableValueIsRefused() {
		open();
		ShadowToast.reset();
		AlertListActivity.showEditDialog(activity, goog, null, null);
		// "-" alone cannot be read as a number, so OK shows the invalid-value toast and nothing is
		// stored.
		confirm(0, 0, "-");
		assertEquals(activity.getString(R.string.input_invalid_value), ShadowToast.getTextOfLatestToast());
		assertEquals(0, alerts.size());
	}
}
