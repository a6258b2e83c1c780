/*
 * Main quotes screen. It lists stocks through QuotesAdapter, binds to PriceService, which triggers
 * a full update, and lets a QuoteReceiver react to STOCK_UPDATE broadcasts. onCreate first reloads
 * AppConfig. If that fails, it shows an empty view and then either a message dialog that finishes
 * the screen on OK or finishes at once. The options menu leads to refresh, editing, alerts,
 * screener and settings, and returning from editing saves and rebroadcasts. onDestroy unbinds,
 * unregisters and saves.
 */
package lwh.stock;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import unnamed.AppConfig;
import unnamed.EditValueDialogListener;
import unnamed.FinishOnClickListener;
import unnamed.ItemClickListener;
import unnamed.QuoteReceiver;
import unnamed.QuotesAdapter;
import unnamed.StockItem;

public final class QuotesActivity extends AbstractActivity {
	private BaseAdapter adapter;
	private BroadcastReceiver updateReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AdLayout.enabled = true;
		setContentView(R.layout.quotes_list);
		ListView list = (ListView) findViewById(R.id.quotes_list);
		boolean ok = AppConfig.refresh(this);
		// The same refresh result is also handed to QuoteReceiver.
		if (ok) {
			showLoading();
		} else {
			list.setEmptyView(showEmptyView(R.string.quotes_list_empty));
			// Non-empty AppConfig.locale text is shown as HTML, and pressing OK finishes the
			// activity; with no text and lastSync below zero, the activity closes at once.
			if (AppConfig.locale != null && AppConfig.locale.length() > 0) {
				showHtmlDialog(this, AppConfig.locale, new FinishOnClickListener(this));
			} else if (AppConfig.lastSync < 0) {
				finish();
			}
		}
		String[] menu = getResources().getStringArray(R.array.quotes_item_menu);
		int color = getResources().getColor(R.color.quotes_item_info);
		adapter = new QuotesAdapter(this, color);
		list.setOnItemClickListener(new ItemClickListener(this, menu));
		list.setAdapter(adapter);
		((AdLayout) findViewById(R.id.ad_layout)).loadAd(this, 16);
		updateReceiver = new QuoteReceiver(this, ok);
		registerReceiver(updateReceiver, new IntentFilter("lwh.stock.action.STOCK_UPDATE"));
		// Binding makes PriceService.onBind request an update of all quotes.
		PriceService.bind(this);
	}

	@Override
	protected void onDestroy() {
		// Reverses onCreate's bind and receiver registration, then saves, before the activity is
		// torn down.
		PriceService.unbind(this);
		unregisterReceiver(updateReceiver);
		AppConfig.saveAll(this);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Request code 1 is the one passed to EditActivity.startEdit. After editing, the list is
		// redrawn, settings are saved and STOCK_UPDATE is broadcast so other listeners pick up the
		// change.
		case 1:
			adapter.notifyDataSetChanged();
			AppConfig.saveAll(this);
			sendBroadcast(new Intent("lwh.stock.action.STOCK_UPDATE"));
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.quotes, menu);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Unmatched items return false so the framework can handle them.
		boolean handled = true;
		switch (item.getItemId()) {
		case R.id.menu_quotes_refresh:
			PriceService.requestUpdateAll(this);
			break;
		case R.id.menu_quotes_edit:
			EditActivity.startEdit(this, 1);
			break;
		case R.id.menu_quotes_alert:
			AlertListActivity.start(this);
			break;
		case R.id.menu_quotes_screener:
			ScreenerConditionActivity.start(this);
			break;
		case R.id.menu_quotes_settings:
			SettingsActivity.start(this);
			break;
		default:
			handled = false;
		}
		return handled;
	}

	public void showCostEditDialog(StockItem stock) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View view = getLayoutInflater().inflate(R.layout.cost_edit, null);
		TextView costEditPriceTitle = (TextView) view.findViewById(R.id.cost_edit_price_title);
		costEditPriceTitle.setTextSize(AppConfig.fontSize);
		TextView costEditNumTitle = (TextView) view.findViewById(R.id.cost_edit_num_title);
		costEditNumTitle.setTextSize(AppConfig.fontSize);
		final EditText costEdit = (EditText) view.findViewById(R.id.cost_edit_price);
		final EditText numEdit = (EditText) view.findViewById(R.id.cost_edit_num);
		postDelayedFocus(costEdit);
		// The fields are filled in only when the stock's cost quantity is above zero; otherwise
		// they start empty.
		if (stock.getCostNum() > 0) {
			costEdit.setText(String.valueOf(stock.getCostPrice()));
			numEdit.setText(String.valueOf(stock.getCostNum()));
		}
		builder.setView(view);
		// The OK listener receives both fields, the inflated view and the stock; Cancel only
		// closes the dialog.
		builder.setPositiveButton(R.string.dialog_ok, new EditValueDialogListener(this, costEdit, numEdit, view, stock));
		builder.setNegativeButton(R.string.dialog_cancel, null);
		builder.show();
	}

	private static void showHtmlDialog(Context cxt, String msg, DialogInterface.OnClickListener listener) {
		LayoutInflater inflater = (LayoutInflater) cxt.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.text_dialog, null);
		TextView title = (TextView) view.findViewById(R.id.dialog_title);
		title.setTextSize(AppConfig.titleFontSize);
		// The title is hidden, so only the HTML body shows, with its links made clickable by
		// LinkMovementMethod.
		title.setVisibility(View.GONE);
		TextView content = (TextView) view.findViewById(R.id.dialog_content);
		content.setTextSize(AppConfig.fontSize);
		content.setText(Html.fromHtml(msg));
		content.setMovementMethod(LinkMovementMethod.getInstance());
		AlertDialog.Builder builder = new AlertDialog.Builder(cxt);
		builder.setView(view);
		builder.setPositiveButton(cxt.getResources().getString(R.string.dialog_ok), listener);
		builder.show();
	}

	/**
	 * Static accessor that gives code outside the activity its list adapter.
	 */
	public static BaseAdapter getAdapter(QuotesActivity a) {
		return a.adapter;
	}
}
