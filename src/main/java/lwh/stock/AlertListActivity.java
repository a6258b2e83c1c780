/*
 * Lists stored price alerts, lets the user clear them all, and offers a static dialog for creating
 * or editing one alert. The list comes from AlertStore and is shown through AlertListAdapter, with
 * taps going to AlertItemClickListener; both reach the list and adapter through the static
 * getters. showEditDialog fills its form from an existing alert, or from a new one built from a
 * stock item, and passes the widgets, the alert and the two string arrays to
 * AlertConfirmClickListener to apply the input.
 */
package lwh.stock;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.List;

import unnamed.AlertStore;
import unnamed.AlertConfirmClickListener;
import unnamed.AlertItemClickListener;
import unnamed.AlertTypeSelectedListener;
import unnamed.PriceAlert;
import unnamed.AlertListAdapter;
import unnamed.StockItem;
import unnamed.AppConfig;

public final class AlertListActivity extends AbstractActivity
{
  
	/**
	 * Fetched from AlertStore as the activity is built; the clear menu item empties this object.
	 */
	private final List alerts = AlertStore.getAlerts();
	private BaseAdapter adapter;

	public static void start(AbstractActivity context)
	{
		context.startActivity(new Intent(context, AlertListActivity.class));
	}
	
	public static void showEditDialog(final AbstractActivity context, StockItem item, PriceAlert existing, final Runnable callback)
	{
		final PriceAlert alert;
		// An existing alert wins over item; with both null the method returns and no dialog
		// appears.
		if (existing == null)
		{
			if (item == null)
			{
				return;
			}
			alert = new PriceAlert();
			alert.setCode(item.getKey());
			// A new alert starts at the stock's last price as parsed by StockItem.parseLastPrice.
			alert.setThreshold(StockItem.parseLastPrice(item));
		}
		else
		{
			alert = existing;
		}
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		final View view = context.getLayoutInflater().inflate(R.layout.alert_edit, null);
		final String[] alertTypes = context.getResources().getStringArray(R.array.alert_edit_type);
		final String[] conditions = context.getResources().getStringArray(R.array.alert_edit_conditions);
		TextView title = (TextView)view.findViewById(R.id.alert_edit_name);
		title.setTextSize(AppConfig.fontSize);
		title.setText(alert.getCode());
		
		final EditText price = (EditText)view.findViewById(R.id.alert_edit_value);
		// Only type 0 prefills the price; for other types the field starts empty.
		if (alert.getType() == 0)
		{
			price.setText(String.valueOf(alert.getThreshold()));
		}
		final Spinner type = (Spinner)view.findViewById(R.id.alert_edit_type);
		// Type and direction are used directly as spinner positions, so they must be valid indexes
		// into the alert_edit_type and alert_edit_conditions arrays.
		type.setSelection(alert.getType());
		type.setOnItemSelectedListener(new AlertTypeSelectedListener(price, alert));
		final Spinner condition = (Spinner)view.findViewById(R.id.alert_edit_condition);
		condition.setSelection(alert.getDirection());
		dialog.setView(view);
		dialog.setPositiveButton(R.string.dialog_ok, new AlertConfirmClickListener(price, context, type, condition, item, alert, alertTypes, conditions, callback));
		// Cancel just closes; a newly built alert is then dropped without being stored here.
		dialog.setNegativeButton(R.string.dialog_cancel, null);
		dialog.show();
	}

	public static List getAlerts(AlertListActivity context)
	{
		return context.alerts;
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alert_list);
		setTitle(R.string.alert_title);
		ListView list = (ListView)findViewById(R.id.alert_list);
		// showEmptyView adds the empty message to the window; the ListView shows it while the
		// adapter is empty.
		list.setEmptyView(showEmptyView(R.string.alert_list_empty));
		adapter = new AlertListAdapter(this);
		list.setOnItemClickListener(new AlertItemClickListener(this));
		list.setAdapter(adapter);
		((AdLayout)findViewById(R.id.ad_layout)).loadAd(this, 1);
	}

	public static BaseAdapter getAdapter(AlertListActivity context)
	{
		return context.adapter;
	}

	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.alert, menu);
		return true;
	}

	public boolean onMenuItemSelected(int featureId, MenuItem item)
	{
		switch (item.getItemId())
		{
			case R.id.menu_alert_clear:
				alerts.clear();
				// Without this notify the list would keep drawing the cleared rows.
				adapter.notifyDataSetChanged();
				return true;
			default:
				return false;
		}
	}

}
